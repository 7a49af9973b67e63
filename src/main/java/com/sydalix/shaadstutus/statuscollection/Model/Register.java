/*
 * Wraps a list of Register_check under URDU_STATUS_APP. The unannotated field must match that key
 * exactly for a name-based binder.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import java.util.ArrayList;

public class Register
{
    private ArrayList<Register_check> URDU_STATUS_APP;

    public ArrayList<Register_check> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (ArrayList<Register_check> URDU_STATUS_APP)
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
