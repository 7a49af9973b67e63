/*
 * Fills the device's favourites of five kinds with items fetched from the backend through the
 * app's Retrofit service, sets the login flag so that the main screen's favourites button opens
 * FavNewMainActivity, then works through the tabs. Each tab is selected and a frame drawn so that
 * its page is the one on screen, and shownLists() then gives that page's list. One test removes an
 * entry on each tab and opens the DP and Mehndi pagers; the other makes DP and Mehndi downloads
 * fail before one succeeds.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.shaadstutus.statuscollection.Activity.FavNewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.DpFrag.FavdpPagerActivity;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.mehdi.FavmehdiPagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

/** The favourites screen: one tab per kind, each listing what is kept on the device. */
public class FavouritesTest extends AppTest {

    /**
     * The application context every favourite is added with and read back through.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference();

    @Test
    public void eachTabListsItsFavouritesAndATapRemovesOne() throws IOException {
        // execute() runs each call synchronously, so the favourites hold the backend's items
        // before any screen exists.
        VideoService api = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // Two items of each kind are stored, so every tab should list 2, and 1 after a removal.
        for (int i = 0; i < 2; i++) {
            prefs.addFavoriteImage(app, api.getimagelist(3, 1).execute().body().getURDU_STATUS_APP().get(i));
            prefs.addFavorite(app, api.get_status_english(1).execute().body().getResults().get(i));
            prefs.addFavoriteImagedp(app, api.get_dp("2").execute().body().getURDU_STATUS_APP().get(i));
            prefs.addFavoriteImagemehdi(app, api.get_mehdi("1").execute().body().getURDU_STATUS_APP().get(i));
            prefs.addFavoritegif(app, api.getgiflist(2, 1).execute().body().getResults().get(i));
        }
        SharedPreference.savedata(app, 1);
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.favbutton).performClick();
        Activity favourites = follow(main);
        assertTrue(favourites instanceof FavNewMainActivity);

        // Indexed by tab, in the order images, status, DP, Mehndi, GIF: the stored list each tab
        // shows.
        List<Supplier<List<?>>> stored = List.of(() -> prefs.getFavoritesImage(app), () -> prefs.getFavorites(app),
                () -> prefs.getFavoritesdpImage(app), () -> prefs.getFavoritesmehdiImage(app), () -> prefs.getFavoritesgif(app));
        // The status tab's rows remove with ic_like, and the others with likeiv.
        int[] removeButton = {R.id.likeiv, R.id.ic_like, R.id.likeiv, R.id.likeiv, R.id.likeiv};
        // Only the DP and Mehndi tabs open a pager on an image tap; null marks the rest.
        List<Class<?>> pager = java.util.Arrays.asList(null, null, FavdpPagerActivity.class, FavmehdiPagerActivity.class, null);
        for (int tab = 0; tab < 5; tab++) {
            ((TabLayout) favourites.findViewById(R.id.tabs)).getTabAt(tab).select();
            // Selecting a tab starts the ViewPager's scroll, and drawing a frame ends it so the
            // chosen page is on screen.
            drawFrame(favourites);
            RecyclerView list = shownLists(favourites.getWindow().getDecorView()).get(0);
            assertEquals("tab " + tab, 2, items(list));
            View row = list.getChildAt(0);
            if (pager.get(tab) != null) {
                row.findViewById(R.id.imageviewList).performClick();
                Activity opened = follow(favourites);
                assertEquals(pager.get(tab), opened.getClass());
                // The pager shows both stored pictures.
                assertEquals(2, ((ViewPager) opened.findViewById(R.id.viewpager)).getAdapter().getCount());
            }
            // Removal must drop both the adapter's count and the stored list from 2 to 1.
            row.findViewById(removeButton[tab]).performClick();
            assertEquals("tab " + tab, 1, items(list));
            assertEquals("tab " + tab, 1, stored.get(tab).get().size());
        }
    }

    @Test
    public void aFailedDownloadOnTheDpAndMehndiTabsIsReportedAndTheNextOneSaves() throws IOException {
        VideoService api = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        prefs.addFavoriteImagedp(app, api.get_dp("2").execute().body().getURDU_STATUS_APP().get(0));
        prefs.addFavoriteImagemehdi(app, api.get_mehdi("1").execute().body().getURDU_STATUS_APP().get(0));
        SharedPreference.savedata(app, 1);
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.favbutton).performClick();
        Activity favourites = follow(main);
        // Save folders for tabs 2 and 3, picked by tab - 2.
        String[] savedDir = {"Picture Vault", "Saved Designs"};
        for (int tab = 2; tab < 4; tab++) {
            ((TabLayout) favourites.findViewById(R.id.tabs)).getTabAt(tab).select();
            drawFrame(favourites);
            View row = shownLists(favourites.getWindow().getDecorView()).get(0).getChildAt(0);
            // The row is found while the backend still answers; the downloads that follow get the
            // 500.
            backendFails(500);
            for (int button : new int[] {R.id.downloadiv, R.id.shareiv, R.id.whatsappiv}) {
                // Set before each tap so that the wait ends on exactly one new toast from that
                // button.
                int shown = ShadowToast.shownToastCount() + 1;
                row.findViewById(button).performClick();
                waitUntil("the failure", () -> ShadowToast.shownToastCount() == shown);
                assertEquals("tab " + tab, "Download failed", ShadowToast.getTextOfLatestToast());
            }
            // Neither the failed share nor the failed WhatsApp tap started the chooser.
            assertNull(shadowOf(favourites).getNextStartedActivity());
            backendFails(0);
            row.findViewById(R.id.downloadiv).performClick();
            waitUntil("the picture to be saved", () -> "Image Saved to Gallery".equals(ShadowToast.getTextOfLatestToast()));
            // The tab's folder must hold exactly one file after the successful save.
            assertEquals("tab " + tab, 1, new File(Environment.getExternalStorageDirectory(), savedDir[tab - 2]).list().length);
        }
    }
}
