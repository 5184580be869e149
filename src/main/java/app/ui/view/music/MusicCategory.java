package app.ui.view.music;

/**
 * Category item deserialized from JSON keys "id" and "name".
 */
public class MusicCategory {
    @d.l.d.t.b_2("id")
    private Integer id;
    @d.l.d.t.b_2("name")
    private String name;

    public MusicCategory() {
    }

    public String getName() {
        return this.name;
    }
}
