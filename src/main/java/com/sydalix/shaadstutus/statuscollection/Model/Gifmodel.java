package com.sydalix.shaadstutus.statuscollection.Model;

/**
 * One GIF category. Unannotated, so the field names are the JSON keys.
 */
public class Gifmodel {

    private String gc_id;
    private String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }
}
