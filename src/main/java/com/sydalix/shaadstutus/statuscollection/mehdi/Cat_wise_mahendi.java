/*
 * Holds the list of Cat_wise_mahendi_Inner entries found under URDU_STATUS_APP, with a getter, a
 * setter and a toString that prints the list.
 */
package com.sydalix.shaadstutus.statuscollection.mehdi;

import java.util.ArrayList;

public class Cat_wise_mahendi {

        private ArrayList<Cat_wise_mahendi_Inner> URDU_STATUS_APP;

        public ArrayList<Cat_wise_mahendi_Inner> getURDU_STATUS_APP ()
        {
            return URDU_STATUS_APP;
        }

        public void setURDU_STATUS_APP (ArrayList<Cat_wise_mahendi_Inner> URDU_STATUS_APP)
        {
            this.URDU_STATUS_APP = URDU_STATUS_APP;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [URDU_STATUS_APP = "+URDU_STATUS_APP+"]";
        }


}
