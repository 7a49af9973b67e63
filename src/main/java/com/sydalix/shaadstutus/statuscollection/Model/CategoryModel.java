package com.sydalix.shaadstutus.statuscollection.Model;

/**
 * One status or image category, built from a *_category_type reply. The id stays a String:
 * receivers read it with getStringExtra("c_id") and parse it there.
 */
public class CategoryModel {

    private String c_id;
    private String c_name;
    private String c_type;
    private String c_image;
    private String c_image_thumb;
    private String c_status;

    public CategoryModel(String c_id, String c_name, String c_type, String c_image, String c_image_thumb, String c_status) {
        this.c_id = c_id;
        this.c_name = c_name;
        this.c_type = c_type;
        this.c_image = c_image;
        this.c_image_thumb = c_image_thumb;
        this.c_status = c_status;
    }

    public String getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }
}
