/*
 * Holds one image-category row as four strings, each with a getter and setter. ic_id and ic_name
 * use the same spellings as the keys ImageList1 binds, so an image row's ic_id can be compared
 * with a row here.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

public class ImageCategoryList {

    private String ic_status;

    private String ic_id;

    private String ic_name;

    private String ic_image;

    public String getIc_status ()
    {
        return ic_status;
    }

    public void setIc_status (String ic_status)
    {
        this.ic_status = ic_status;
    }

    public String getIc_id ()
    {
        return ic_id;
    }

    public void setIc_id (String ic_id)
    {
        this.ic_id = ic_id;
    }

    public String getIc_name ()
    {
        return ic_name;
    }

    public void setIc_name (String ic_name)
    {
        this.ic_name = ic_name;
    }

    public String getIc_image ()
    {
        return ic_image;
    }

    public void setIc_image (String ic_image)
    {
        this.ic_image = ic_image;
    }

    @Override
    public String toString()
    {
        // All four fields appear, so logging a row shows its full content.
        return "ClassPojo [ic_status = "+ic_status+", ic_id = "+ic_id+", ic_name = "+ic_name+", ic_image = "+ic_image+"]";
    }
}
