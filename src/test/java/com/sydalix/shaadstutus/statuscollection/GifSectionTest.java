/*
 * Robolectric tests that drive the GIF screens through the helpers inherited from SectionTest:
 * open the section, switch bottom-bar tabs, wait for lists to load and follow the activities each
 * tap starts. They assert the GIF names, row counts and paging the backend returns. backendFails
 * sets how the backend fails: 500 for an error status, -1 for no answer, 0 for answering again.
 * Each test turns failures back off before a step that needs good replies, because the setting
 * lasts until the next call.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.CatImagesListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.GifListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.GifmoreImageListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.GifModule.GIFPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifpagerActivity;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The GIF section (job 8). */
public class GifSectionTest extends SectionTest {

    /**
     * Reads the item backing position pos from the adapter, not from a laid-out row; any list
     * whose adapter is not a GIFPaginationAdapter fails here with a ClassCastException.
     */
    private static GifDetails gif(RecyclerView list, int pos) {
        return ((GIFPaginationAdapter) list.getAdapter()).getItem(pos);
    }

    /** Recent GIFs page by page; a category's GIFs; favourite (login first), download, share, WhatsApp, open. */
    @Test
    public void recentGifsCategoriesAndRowActions() {
        Activity main = open(R.id.tv_GIf);
        RecyclerView recent = shownList(main);
        assertEquals("Gif", ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
        // The recent list is newest first, so its first row is the twelfth Diwali GIF.
        assertEquals("Diwali 12", gif(recent, 0).getGf_name());
        // Page one gives 11 rows, ten GIFs and the loading row; page two brings the list to 21.
        scrollToEnd(recent, 21);
        // Row 10 held the loading row after page one; page two fills it with the next GIF, Diwali
        // 2.
        assertEquals("Diwali 2", gif(recent, 10).getGf_name());

        tab(main, 1);
        // Tab 1 holds the category grid; its row 1 opens the Eid Mubarak category.
        row(shownList(main), 1).findViewById(R.id.card).performClick();
        Activity gifs = follow(main);
        assertTrue(gifs instanceof GifListActivity);
        RecyclerView list = loaded(gifs, R.id.recyclerview);
        View first = row(list, 0);
        GifDetails gif = gif(list, 0);
        assertEquals("Eid Mubarak 12", gif.getGf_name());
        // Eleven rows are ten GIFs plus the loading row.
        assertEquals(11, items(list));

        // The `first` view is kept across both clicks, so it must not be recycled while the test
        // scrolls nowhere else.
        first.findViewById(R.id.likeiv).performClick();
        // With no user saved, the first tap only sends the user to the login screen and stores no
        // favourite.
        assertEquals(LoginSplashActivity.class.getName(), started(gifs).getComponent().getClassName());
        logIn(gifs, "1");
        first.findViewById(R.id.likeiv).performClick();
        assertTrue(new SharedPreference().checkFavoriteItemgif(gif, gifs));

        first.findViewById(R.id.downloadiv).performClick();
        waitUntil("the GIF saved", () -> "Gif save into gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mirel's Status").listFiles();
        // Exactly one file means the folder held nothing before this download.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(gif.getGf_name()) && saved[0].length() > 0);

        first.findViewById(R.id.shareiv).performClick();
        // The share tap starts a chooser; the send intent it wraps carries the GIF's type and
        // stream.
        Intent share = started(gifs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        first.findViewById(R.id.whatsappiv).performClick();
        // Unlike share, this tap's started intent names the messaging app's package itself, with
        // no chooser around it.
        assertEquals("com.whatsapp", started(gifs).getPackage());

        row(list, 2).findViewById(R.id.Image_card).performClick();
        Activity pager = follow(gifs);
        assertTrue(pager instanceof GifpagerActivity);
        // The pager opens on the tapped position, 2.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
    }


    /**
     * Error replies: the image and GIF category grids hide their loader and stay empty, and so
     * does the GIF "more" grid; a category's GIFs stay empty after a failed first page, and keep
     * the loading row after a failed next page, so that the next scroll loads the page.
     */
    @Test
    public void gifScreensAfterErrorReplies() {
        backendFails(500);
        CatImagesListActivity categories = launch(CatImagesListActivity.class);
        waitUntil("the loader hidden", () -> categories.findViewById(R.id.linearlay).getVisibility() == View.GONE);
        callsAnswered();
        // A null adapter shows the grid was never filled after the error reply.
        assertNull(((RecyclerView) categories.findViewById(R.id.recyclerview_gif)).getAdapter());
        categories.findViewById(R.id.tv_gifviewmore).performClick();
        Activity more = follow(categories);
        assertTrue(more instanceof GifmoreImageListActivity);
        callsAnswered();
        assertNull(((RecyclerView) more.findViewById(R.id.img_recycler)).getAdapter());
        Intent eid = new Intent(RuntimeEnvironment.getApplication(), GifListActivity.class).putExtra("c_id", "2").putExtra("c_name", "Eid Mubarak");
        RecyclerView list = recoversFromErrorReplies(GifListActivity.class, eid, gifs -> gifs.currentPage);
        // Twelve rows with no loading row: page one's ten GIFs and page two's last two, ending at
        // Eid Mubarak 1.
        assertEquals("Eid Mubarak 1", gif(list, 11).getGf_name());
        assertFalse(endsLoading(list));
    }

    /**
     * Error replies: the section's recent GIFs and categories, then the recent GIFs' next page
     * answer 500 and nothing crashes; once the backend answers again, the section loads and the
     * next scroll loads the page that failed. A GIF whose download fails is reported, with no
     * dialog left up.
     */
    @Test
    public void failedRepliesAndAFailedDownloadRecover() {
        // The images section comes first, so the GIF section is opened fresh by the drawer click
        // that follows.
        Activity main = open(0);
        shownList(main);
        callsAnswered();
        backendFails(500);
        main.findViewById(R.id.tv_GIf).performClick();
        // The section was opened while every call answered 500; the test only needs that nothing
        // crashed.
        callsAnswered();
        backendFails(0);

        main.findViewById(R.id.tv_GIf).performClick();
        RecyclerView recent = shownList(main);
        // Clicking the drawer item again reloads the section now that the backend answers.
        assertEquals(11, items(recent));
        backendFails(500);
        recent.scrollBy(0, 100000);
        callsAnswered();
        // A failed next page keeps the list at 11 rows and leaves the loading row, so a later
        // scroll can ask again.
        assertEquals(11, items(recent));
        assertTrue(endsLoading(recent));
        backendFails(0);
        scrollToEnd(recent, 21);
        assertEquals("Diwali 2", gif(recent, 10).getGf_name());

        backendFails(-1);
        row(recent, 0).findViewById(R.id.downloadiv).performClick();
        waitUntil("the failure to be reported", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A wait dialog left showing after the failure would fail this check.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        backendFails(0);

        tab(main, 1);
        // The categories tab shows three rows once replies succeed again.
        assertEquals(3, items(shownList(main)));
    }

}
