/*
 * Gson wrapper that maps the JSON key "data" to a list of Template, null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateResponse {

    @SerializedName("data")
    private List<Template> data = null;

    public List<Template> getData() {
        return data;
    }


}
