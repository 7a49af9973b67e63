package com.sydalix.shaadstutus.statuscollection.mehdi;

import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;

/**
 * Full-screen pager over Mehndi designs: "result" holds Cat_wise_mahendi_Inner.
 */
public class MehdiviewpagerActivity extends ImagepagerActivity {

    @Override
    protected String imageOf(Object item) {
        return ((Cat_wise_mahendi_Inner) item).getD_image();
    }
}
