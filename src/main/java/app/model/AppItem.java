package app.model;

import d.l.d.t.b_2;

public class AppItem {

    @b_2("id")
    private Integer id;
    /**
     * The JSON key is "packege"; keep that spelling so packageName is filled.
     */
    @b_2("packege")
    private String packageName;
    @b_2("name")
    private String name;
    @b_2("icon")
    private String icon;

    /**
     * The argument order is id, name, packageName, which differs from the order the fields are
     * declared in.
     */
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
