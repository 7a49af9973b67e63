/*
 * Wraps a list of URDU_STATUS_APP records under the key of the same name.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.List;

public class URDUDATA {
/**
 * The field shares its name with its element type. Java keeps them apart because one is used as a
 * type and the other as a variable.
 */
private List<URDU_STATUS_APP> URDU_STATUS_APP;

    public List<URDU_STATUS_APP> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (List<URDU_STATUS_APP> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString()
    {
        // The element class has no toString, so each record prints in the default ClassName@hash
        // form.
        return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
    }
}
