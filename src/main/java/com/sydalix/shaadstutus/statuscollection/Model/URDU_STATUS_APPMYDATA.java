/*
 * Holds one row of the list inside MyPostModel. It has nine String fields with getter and setter
 * pairs and a toString that prints all nine. The fields are private and unannotated, so a
 * name-based JSON binder reads keys spelled exactly as declared, such as s_publisher_name or c_id.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

public class URDU_STATUS_APPMYDATA {


    /**
     * name and c_name, and also id and s_id, exist side by side. Each field of a pair is stored
     * separately, and nothing here keeps them consistent.
     */
    private String name;
    private String c_id;
    private String c_type;
    private String s_publisher_name;
    private String s_status_name;
    private String s_status;
    private String s_id;
    private String c_name;
    private String id;

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getS_publisher_name() {
        return s_publisher_name;
    }

    public void setS_publisher_name(String s_publisher_name) {
        this.s_publisher_name = s_publisher_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getS_status_name() {
        return s_status_name;
    }

    public void setS_status_name(String s_status_name) {
        this.s_status_name = s_status_name;
    }

    public String getS_status() {
        return s_status;
    }

    public void setS_status(String s_status) {
        this.s_status = s_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString()
    {
        // Starts with s_id and follows an order different from the declarations. A missing field
        // prints as null.
        return "ClassPojo [s_id = "+s_id+", c_type = "+c_type+", s_publisher_name = "+s_publisher_name+", name = "+name+", c_id = "+c_id+", c_name = "+c_name+", s_status_name = "+s_status_name+", s_status = "+s_status+", id = "+id+"]";
    }
}
