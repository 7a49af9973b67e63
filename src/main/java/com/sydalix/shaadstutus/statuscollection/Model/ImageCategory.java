/*
 * Wraps a list of ImageCategoryList rows under URDU_STATUS_APP, with no annotations, so the field
 * name itself must match the key.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.List;

public class ImageCategory {

    private List<ImageCategoryList> URDU_STATUS_APP;

    public List<ImageCategoryList> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (List<ImageCategoryList> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
    }
}
