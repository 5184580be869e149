/*
 * Gson model of one category read from "id" and "name"; only the name has a getter.
 */
package app.ui.view.music;

import com.google.gson.annotations.SerializedName;

public class MusicCategory {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public MusicCategory() {
    }

    public String getName() {
        return this.name;
    }
}
