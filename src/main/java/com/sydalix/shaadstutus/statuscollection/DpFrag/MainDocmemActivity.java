package com.sydalix.shaadstutus.statuscollection.DpFrag;

import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;

/**
 * Full-screen pager over DP pictures: "result" holds Cat_wise_dp_Inner.
 */
public class MainDocmemActivity extends ImagepagerActivity {

    @Override
    protected String imageOf(Object item) {
        return ((Cat_wise_dp_Inner) item).getD_image();
    }
}
