/*
 * Wraps a single list of Login_check entries behind a getter and setter; toString prints that list
 * under the label MEDANZO rather than the field name.
 */
package com.sydalix.shaadstutus.statuscollection;

import java.util.ArrayList;

public class Login {
    private ArrayList<Login_check> URDU_STATUS_APP;

    public ArrayList<Login_check> getURDU_STATUS_APP() {
        return URDU_STATUS_APP;
    }

    public void setURDU_STATUS_APP(ArrayList<Login_check> URDU_STATUS_APP) {
        this.URDU_STATUS_APP = URDU_STATUS_APP;
    }

    @Override
    public String toString() {
        return "ClassPojo [MEDANZO = " + URDU_STATUS_APP + "]";
    }
}
