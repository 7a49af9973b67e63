/*
 * Carries one banner record as eight strings that the constructor fills and each getter/setter
 * pair reads or replaces, with no checks, defaults or derived values.
 */
package com.sydalix.shaadstutus.statuscollection;

public class BannerModel {

    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly without going through the accessors.
     */
    String b_id;
    String b_image;
    String b_status;
    String b_link;
    String b_type;
    String dp_cat_id;
    String dp_cat_name;
    String banner_type;

    /**
     * Arguments are not in field order: dp_cat_name comes fourth, dp_cat_id sixth and b_link last,
     * so callers must follow this signature rather than the field list.
     */
    public BannerModel(String b_id, String b_image, String b_status, String dp_cat_name, String b_type, String dp_cat_id, String banner_type, String b_link) {
        this.b_id = b_id;
        this.b_image = b_image;
        this.b_status = b_status;
        this.b_link = b_link;
        this.dp_cat_name = dp_cat_name;
        this.b_type = b_type;
        this.dp_cat_id=dp_cat_id;
        this.dp_cat_id = dp_cat_id;
        this.banner_type = banner_type;
    }

    public String getDp_cat_name() {
        return dp_cat_name;
    }

    public void setDp_cat_name(String dp_cat_name) {
        this.dp_cat_name = dp_cat_name;
    }

    public String getB_type() {
        return b_type;
    }

    /**
     * banner_type and b_type are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public void setB_type(String b_type) {
        this.b_type = b_type;
    }

    public String getDp_cat_id() {
        return dp_cat_id;
    }

    public void setDp_cat_id(String dp_cat_id) {
        this.dp_cat_id = dp_cat_id;
    }

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }


    public String getB_image() {
        return b_image;
    }

    public void setB_image(String b_image) {
        this.b_image = b_image;
    }

    public String getB_link() {
        return b_link;
    }

    public void setB_link(String b_link) {
        this.b_link = b_link;
    }

    public String getB_status() {
        return b_status;
    }

    public void setB_status(String b_status) {
        this.b_status = b_status;
    }
}
