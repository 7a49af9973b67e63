/*
 * Drives the DP and Mehndi sections on a launched main screen. category() opens a section's second
 * category and returns the picture list activity once six pictures show. rowActions() and
 * failedThenSaved() then work on that list's second row, and shared() unwraps the chooser that
 * each share button starts. Each follow() consumes the host's next started intent, so screens must
 * be followed in the order their clicks started them.
 */
package com.sydalix.shaadstutus.statuscollection.DpFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.AppTest;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.mehdi.CatwiseMehdi_Activity;
import com.sydalix.shaadstutus.statuscollection.mehdi.MehdiviewpagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.Function;

/**
 * Jobs 11 and 12: the DP and Mehndi sections, from the main screen's drawer through a category's
 * pictures (favourite behind the login, share, WhatsApp, save) to the full-screen pager.
 */
public class DpMehndiTest extends AppTest {

    @Test
    public void dpSectionOpensACategoryWhosePicturesActAndOpenThePager() {
        Activity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_dp).performClick();
        // category() has already consumed the category's intent, so the follow(main) below picks
        // up the one the banner tap starts.
        Activity list = category(main, "Dp Categories", CatwiseDp_Activity.class);
        ViewPager banners = main.findViewById(R.id.viewpager);
        // The banners advance on a timer; waiting for item 1 lets the first move happen before the
        // second page's image is tapped.
        waitUntil("the banners to advance", () -> banners.getCurrentItem() == 1);
        banners.getChildAt(1).findViewById(R.id.imageiv).performClick();
        assertEquals("Nature", ((TextView) follow(main).findViewById(R.id.toolbartitle)).getText().toString());
        // For DP, favourites are read from SharedPreference's DP list, and the pager is
        // MainDocmemActivity.
        rowActions(list, "Saved Pictures", c -> new SharedPreference().getFavoritesdpImage(c), MainDocmemActivity.class);
    }

    @Test
    public void mehndiSectionOpensACategoryWhosePicturesActAndOpenThePager() {
        Activity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_Mehndi).performClick();
        Activity list = category(main, "Mehandi Categories", CatwiseMehdi_Activity.class);
        // The same row checks as for DP, with Mehndi's own saved folder, favourites list and pager
        // class.
        rowActions(list, "Status Collection", c -> new SharedPreference().getFavoritesmehdiImage(c), MehdiviewpagerActivity.class);
    }

    /** Waits for the section's banners and categories, and opens the second category, whose six pictures are then shown. */
    private static Activity category(Activity main, String title, Class<?> listType) {
        // The category list exists only once the section's fragment view does, so the id is
        // checked for null before the laid-out rows are counted up to three.
        waitUntil("the categories", () -> main.findViewById(R.id.catlist_rv) != null
                && ((RecyclerView) main.findViewById(R.id.catlist_rv)).getChildCount() == 3);
        RecyclerView categories = main.findViewById(R.id.catlist_rv);
        ViewPager banners = main.findViewById(R.id.viewpager);
        waitUntil("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        // The title is read through NewMainActivity's static toolbartitletv field.
        assertEquals(title, NewMainActivity.toolbartitletv.getText().toString());
        // The name is read before the tap so that the list screen's title can be checked against
        // it.
        String name = ((TextView) categories.getChildAt(1).findViewById(R.id.catlist_tv)).getText().toString();
        categories.getChildAt(1).findViewById(R.id.catitem_ll).performClick();
        Activity list = follow(main);
        assertEquals(listType, list.getClass());
        assertEquals(name, ((TextView) list.findViewById(R.id.toolbartitle)).getText().toString());
        RecyclerView pictures = list.findViewById(R.id.catlist_rv);
        // Both the adapter's count and more than one laid-out child are needed, because
        // rowActions() uses child 1.
        waitUntil("the pictures", () -> items(pictures) == 6 && pictures.getChildCount() > 1);
        return list;
    }

    private static void rowActions(Activity list, String savedDir, Function<Context, List<?>> favourites, Class<?> pagerType) {
        // Child 1 of a list at its top is picture position 1, which is why the pager later opens
        // at item 1.
        View row = ((RecyclerView) list.findViewById(R.id.catlist_rv)).getChildAt(1);
        row.findViewById(R.id.likeiv).performClick();
        // While logged out, the heart only starts the login screen and stores nothing, so the
        // favourites list is still null rather than empty.
        assertEquals(LoginSplashActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(favourites.apply(list));
        // With the login flag set to 1, the first tap adds the picture and the second finds it and
        // only toasts, so one entry is left.
        SharedPreference.savedata(list, 1);
        row.findViewById(R.id.likeiv).performClick();
        row.findViewById(R.id.likeiv).performClick();
        assertEquals("Already Added to List", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites.apply(list).size());

        // The plain share sets no package and leaves the choice to the chooser, while the WhatsApp
        // button aims its SEND at com.whatsapp.
        assertNull(shared(list, row, R.id.shareiv).getPackage());
        assertEquals("com.whatsapp", shared(list, row, R.id.whatsappiv).getPackage());

        // The folder lies under the external storage root and must hold exactly the one saved file
        // afterwards.
        File saved = new File(Environment.getExternalStorageDirectory(), savedDir);
        row.findViewById(R.id.downloadiv).performClick();
        waitUntil("the picture to be saved", () -> "Image Saved to Gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved.list().length);

        // Tapping the row's body opens the section's pager on all six pictures, at the tapped
        // position.
        row.findViewById(R.id.catitem_ll).performClick();
        Activity shown = follow(list);
        assertEquals(pagerType, shown.getClass());
        ViewPager pager = shown.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** Taps a share button and returns the picture's share intent that the chooser offers. */
    private static Intent shared(Activity list, View row, int button) {
        row.findViewById(button).performClick();
        // The share is started only after the picture has been fetched, so it is polled with peek,
        // which leaves the intent queued for the get below.
        waitUntil("the share", () -> shadowOf(list).peekNextStartedActivity() != null);
        // The started intent is the chooser; its EXTRA_INTENT holds the SEND intent, which must
        // carry the picture as EXTRA_STREAM.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void anErrorStatusHidesTheLoadersAndTheCategoriesReload() {
        Activity main = launch(NewMainActivity.class);
        // Each pass loads the section once normally, then reloads it against a failing backend,
        // recovers with Reload, and opens a category while the backend fails.
        for (int section : new int[] {R.id.tv_dp, R.id.tv_Mehndi}) {
            main.findViewById(section).performClick();
            // Waiting for the banners lets the section's first requests finish before the backend
            // is set to fail.
            banners(main, null);
            backendFails(500);
            // Tapping the shown section again sends its requests anew, and these get the 500.
            main.findViewById(section).performClick();
            waitUntil("the error layout", () -> main.findViewById(R.id.layoutError).isShown());
            assertEquals(View.GONE, main.findViewById(R.id.main_progress).getVisibility());
            backendFails(0);
            // With the backend answering again, Reload must fetch the categories and hide the
            // error layout.
            main.findViewById(R.id.btnReload).performClick();
            RecyclerView categories = main.findViewById(R.id.catlist_rv);
            waitUntil("the categories", () -> categories.getChildCount() == 3);
            assertFalse(main.findViewById(R.id.layoutError).isShown());

            categories.getChildAt(1).findViewById(R.id.catitem_ll).performClick();
            // The tap only asks for the list screen; follow() creates it after this call, so the
            // list's picture request is the one that gets the 500.
            backendFails(500);
            Activity list = follow(main);
            // On the list screen, the failure ends with the loader gone and the picture list not
            // shown.
            waitUntil("the loader to go", () -> list.findViewById(R.id.main_progress).getVisibility() == View.GONE);
            assertFalse(list.findViewById(R.id.catlist_rv).isShown());
            // Restored before the next section's pass so that its first load succeeds.
            backendFails(0);
        }
    }

    @Test
    public void aFailedDownloadIsReportedAndTheNextOneSaves() {
        Activity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_dp).performClick();
        failedThenSaved(category(main, "Dp Categories", CatwiseDp_Activity.class), "Saved Pictures");
        // main stays alive behind the DP list, so its Mehndi entry still works, and category()
        // follows main's next intent.
        main.findViewById(R.id.tv_Mehndi).performClick();
        failedThenSaved(category(main, "Mehandi Categories", CatwiseMehdi_Activity.class), "Status Collection");
    }

    @Test
    public void aSectionLeftOrOpenedAgainStopsItsBannerTimer() {
        Activity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_dp).performClick();
        // previous is null here, so any pager with four banners is the DP one.
        ViewPager dp = banners(main, null);
        waitUntil("the banners to advance", () -> dp.getCurrentItem() >= 1);
        main.findViewById(R.id.tv_Mehndi).performClick();
        ViewPager mehndi = banners(main, dp);
        // Recorded once the Mehndi pager exists; the DP index must not move while the Mehndi
        // banners advance.
        int dpLeftAt = dp.getCurrentItem();
        waitUntil("the Mehndi banners to advance", () -> mehndi.getCurrentItem() >= 1);
        assertEquals(dpLeftAt, dp.getCurrentItem());
        main.findViewById(R.id.tv_dp).performClick();
        ViewPager dpAgain = banners(main, mehndi);
        int mehndiLeftAt = mehndi.getCurrentItem();
        // Waiting for two advances on the reopened DP pager gives the left Mehndi pager time in
        // which it must not move.
        waitUntil("the DP banners to advance twice", () -> dpAgain.getCurrentItem() >= 2);
        assertEquals(mehndiLeftAt, mehndi.getCurrentItem());
    }

    /** The shown section's banner pager (not `previous`), once its four banners have loaded. */
    private static ViewPager banners(Activity main, ViewPager previous) {
        // Comparing by identity with previous makes the wait skip the pager of the section just
        // left.
        waitUntil("the banners", () -> main.findViewById(R.id.viewpager) != previous
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
        return main.findViewById(R.id.viewpager);
    }

    /** While downloads fail, each of a row's save, share and WhatsApp reports it; then a save works. */
    private static void failedThenSaved(Activity list, String savedDir) {
        View row = ((RecyclerView) list.findViewById(R.id.catlist_rv)).getChildAt(1);
        backendFails(500);
        for (int button : new int[] {R.id.downloadiv, R.id.shareiv, R.id.whatsappiv}) {
            // The count is fixed before the tap, so each wait needs exactly one new toast and the
            // check below reads that button's own message.
            int shown = ShadowToast.shownToastCount() + 1;
            row.findViewById(button).performClick();
            waitUntil("the failure", () -> ShadowToast.shownToastCount() == shown);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
        // Neither the failed share nor the failed WhatsApp tap reached the chooser, so nothing was
        // started.
        assertNull(shadowOf(list).getNextStartedActivity());
        backendFails(0);
        row.findViewById(R.id.downloadiv).performClick();
        waitUntil("the picture to be saved", () -> "Image Saved to Gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), savedDir).list().length);
    }
}
