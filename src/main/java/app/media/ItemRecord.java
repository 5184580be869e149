/*
 * Serializable holder of an index, a text label and a count, so instances can travel as
 * Serializable extras.
 */
package app.media;

import java.io.Serializable;

public class ItemRecord implements Serializable {
    public int index;
    public String label;
    public int count;

    public ItemRecord(int index, String label, int count){
        this.index = index;
        this.label = label;
        this.count = count;
    }
}
