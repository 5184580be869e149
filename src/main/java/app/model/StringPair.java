/*
 * Plain holder for two public, mutable strings set by the constructor.
 */
package app.model;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String stringTotalChars) {
        this.first = first;
        second = stringTotalChars;
    }
}
