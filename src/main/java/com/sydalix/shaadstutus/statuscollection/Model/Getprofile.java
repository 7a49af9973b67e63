/*
 * Wraps the list stored under URDU_STATUS_APP. Because there is no @SerializedName, a name-based
 * JSON binder needs the field spelled exactly like that key.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.ArrayList;

public class Getprofile
{
    private ArrayList<Getprofile_Inner> URDU_STATUS_APP;

    public ArrayList<Getprofile_Inner> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (ArrayList<Getprofile_Inner> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString()
    {
        // A null list prints as "ClassPojo [URDU_STATUS_APP = null]".
        return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
    }
}
