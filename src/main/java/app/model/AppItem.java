/*
 * Describes one app entry with id, name, package name and icon, built either directly through the
 * constructor or by Gson from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AppItem {

    @SerializedName("id")
    private Integer id;
    /**
     * Gson matches this key exactly as written, so the JSON must carry "packege" for packageName
     * to be filled.
     */
    @SerializedName("packege")
    private String packageName;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;

    public AppItem(Integer id, String name, String packageName, String icon) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

}
