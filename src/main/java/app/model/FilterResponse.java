/*
 * Gson wrapper that maps the JSON key "data" to a list of FilterItem, null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterResponse  {

    @SerializedName("data")
    private List<FilterItem> data = null;

    public List<FilterItem> getData() {
        return data;
    }


}
