package com.sydalix.shaadstutus.statuscollection.DpFrag;

import java.io.Serializable;

/**
 * One DP picture. Serializable: the whole list travels as the pager's "result" extra. A blank one is the
 * adapters' loading footer.
 */
public class Cat_wise_dp_Inner implements Serializable {

    private String d_id;
    private String d_image;

    public String getD_id() {
        return d_id;
    }

    public String getD_image() {
        return d_image;
    }
}
