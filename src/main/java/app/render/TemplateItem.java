package app.render;

/**
 * One story template of the carousel: its file name, the asset path it is loaded from (name),
 * and how its PRO label shows.
 */
public class TemplateItem {
    public String title;
    public String name;
    public boolean proGray;
    public boolean showPro;

    /**
     * Both PRO flags are stored as given; nothing here checks how they combine.
     */
    public TemplateItem(String title, String name, boolean proGray, boolean showPro) {
        this.title = title;
        this.name = name;
        this.proGray = proGray;
        this.showPro = showPro;
    }
}
