/*
 * Wraps a list of Gifmodel under URDU_STATUS_APP. With no annotations, a name-based binder matches
 * the field only to a key of identical spelling.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.List;

public class GifCategory {

    private List<Gifmodel> URDU_STATUS_APP;

    public List<Gifmodel> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (List<Gifmodel> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
    }
}
