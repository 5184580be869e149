package app.model;

import d.l.d.t.b_2;

import java.util.List;

public class AlbumResponse {

    /**
     * Album list read from the "category" key. It is null if the key is absent.
     */
    @b_2("category")

    private List<Album> categories = null;

    public List<Album> getCategories() {
        return categories;
    }


}
