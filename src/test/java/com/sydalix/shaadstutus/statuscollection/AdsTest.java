/*
 * Checks that unfilled ads leave the main image list working. It waits for the first image row to
 * show a picture, then taps that row as many times as the interstitial interval. Each tap must
 * open the image pager and raise the shared ad counter by one. Afterwards the row count, the row's
 * picture and its visible but empty native ad container must be unchanged.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import org.junit.Test;

/**
 * Job 20: the rows' banner and native ads and the interstitial (every interstital_ad_click-th tap)
 * go to the ad service, which fills none; the list's rows and their pictures stay, and still open.
 */
public class AdsTest extends AppTest {

    @Test
    public void unfilledAdsLeaveTheImageRowsUsable() {
        NewMainActivity main = launch(NewMainActivity.class);
        View root = main.getWindow().getDecorView();
        // The drawable must be set, not only the row present, so that the later check compares
        // against a loaded picture.
        waitUntil("the first image", () -> !shownLists(root).isEmpty() && shownLists(root).get(0).getChildCount() > 0
                && ((ImageView) shownLists(root).get(0).getChildAt(0).findViewById(R.id.imageviewList)).getDrawable() != null);
        RecyclerView list = shownLists(root).get(0);
        int rows = items(list);
        // The counter is static and shared, so the test records its value first and checks the
        // increase rather than an absolute number.
        int counter = UtilsAds.ADS_COUNTER;

        for (int tap = 0; tap < SplashActivity.interstital_ad_click; tap++) {
            list.getChildAt(0).findViewById(R.id.Image_card).performClick();
            // Lets the tap's work, including any interstitial request, run before the started
            // activity is checked.
            idleFor(100);
            assertEquals(ImagepagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(counter + SplashActivity.interstital_ad_click, UtilsAds.ADS_COUNTER);
        assertFalse(main.isFinishing());
        assertEquals(rows, items(list));
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.nativeAdContainer).getVisibility());
        // The container stays visible but holds no ad view, because the ad service filled nothing.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.nativeAdContainer)).getChildCount());
        assertNotNull(((ImageView) first.findViewById(R.id.imageviewList)).getDrawable());
    }
}
