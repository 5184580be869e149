package app.model4;

import java.util.ArrayList;

public class Album {


    /**
     * the items within a given album.
     */
    public ArrayList<Image> items = null;



    /**
     * id and name are not stored; only items is kept.
     */
    public Album(final String id, final String name, final ArrayList<Image> items) {

        this.items = items;
    }
}
