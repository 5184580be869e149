package app.model;

import d.l.d.t.b_2;

import java.util.List;

public class FilterResponse  {

    /**
     * Null when "data" is missing from the response.
     */
    @b_2("data")
    private List<FilterItem> data = null;

    public List<FilterItem> getData() {
        return data;
    }


}
