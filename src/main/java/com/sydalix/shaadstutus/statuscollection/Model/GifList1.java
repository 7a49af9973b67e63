/*
 * Plain holder for six string fields, four with a gf_ prefix and two with gc_. Each field is read
 * and written only through its getter and setter.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

public class GifList1 {


    private String gf_id;

    private String gf_image;

    private String gc_name;

    private String gf_name;

    private String gc_id;

    private String gf_status;

    public String getGf_id ()
    {
        return gf_id;
    }

    public void setGf_id (String gf_id)
    {
        this.gf_id = gf_id;
    }

    public String getGf_image ()
    {
        return gf_image;
    }

    public void setGf_image (String gf_image)
    {
        this.gf_image = gf_image;
    }

    public String getGc_name ()
    {
        return gc_name;
    }

    public void setGc_name (String gc_name)
    {
        this.gc_name = gc_name;
    }

    public String getGf_name ()
    {
        return gf_name;
    }

    public void setGf_name (String gf_name)
    {
        this.gf_name = gf_name;
    }

    public String getGc_id ()
    {
        return gc_id;
    }

    public void setGc_id (String gc_id)
    {
        this.gc_id = gc_id;
    }

    public String getGf_status ()
    {
        return gf_status;
    }

    public void setGf_status (String gf_status)
    {
        this.gf_status = gf_status;
    }

    @Override
    public String toString()
    {
        // Prints all six fields in an order different from their declarations. A null field shows
        // as null.
        return "ClassPojo [gf_id = "+gf_id+", gf_image = "+gf_image+", gc_name = "+gc_name+", gf_name = "+gf_name+", gc_id = "+gc_id+", gf_status = "+gf_status+"]";
    }
}
