/*
 * Plugs GIFs into the shared pager by overriding its two hooks; the base class filters, pages and
 * positions the items and calls these for each one.
 */
package com.sydalix.shaadstutus.statuscollection.GifModule;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;

/**
 * Full-screen pager over GIFs: "result" holds GifDetails, shown animated.
 */
public class GifpagerActivity extends ImagepagerActivity {

    @Override
    protected String imageOf(Object item) {
        return ((GifDetails) item).getGf_image();
    }

    @Override
    protected void show(ImageView imageView, String url) {
        // asGif asks Glide to decode the URL as an animated GIF instead of leaving it to the base
        // show.
        Glide.with(this).load(url).asGif().into(imageView);
    }
}
