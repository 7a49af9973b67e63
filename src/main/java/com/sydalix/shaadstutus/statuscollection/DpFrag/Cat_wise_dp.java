/*
 * Holds a parsed response whose one list, under the key URDU_STATUS_APP, carries category picture
 * entries; the getter and setter pass that list through unchanged.
 */
package com.sydalix.shaadstutus.statuscollection.DpFrag;

import java.util.ArrayList;

public class Cat_wise_dp {

    private ArrayList<Cat_wise_dp_Inner> URDU_STATUS_APP;

    public ArrayList<Cat_wise_dp_Inner> getURDU_STATUS_APP ()
    {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP (ArrayList<Cat_wise_dp_Inner> URDU_STATUS_APP)
    {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
    }
}
