package app.model;

import d.l.d.t.b_2;

import java.util.List;

public class TemplateResponse {

    /**
     * Null when "data" is absent, so callers must check before iterating.
     */
    @b_2("data")
    private List<Template> data = null;

    public List<Template> getData() {
        return data;
    }


}
