/*
 * Holds a font name and a path as two public strings set by the constructor.
 */
package app.model4;

public class AlbumHeader {

    public String fontName;
    public String fontPath;

    public AlbumHeader(String fontName, String fontPath) {
        this.fontName = fontName;
        this.fontPath = fontPath;
    }
}
