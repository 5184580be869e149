/*
 * Holds a name and a caption. The numeric and array arguments are ignored, and the two-argument
 * constructor leaves caption null.
 */
package app.ui;

import org.json.JSONArray;

public class StatusItem {
    public StatusItem(String name, int first, int second, String caption, JSONArray array, JSONArray extraArray) {
        this.name = name;
        this.caption = caption;
    }

    public StatusItem(String name, JSONArray array) {
        this.name = name;
    }

    public String caption;
    public String name;
}
