package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.EnglishImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.ImageListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduImageActivity;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter1;
import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The images section (jobs 5-7) and paging to the end. */
public class ImagesSectionTest extends SectionTest {

    private static ImageList1 image(RecyclerView list, int pos) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof ImageListAdapter ? ((ImageListAdapter) adapter).getItem(pos) : ((ImageListAdapter1) adapter).getItem(pos);
    }

    /** Job 5: each language's newest images (a page and the loading row), the FAB's oldest-first list, the banners, the users' page. */
    @Test
    public void recentImagesPerLanguageFabBannersAndBottomBar() {
        Activity main = open(0);
        ViewPager banners = main.findViewById(R.id.viewpager);
        waitUntil("the banners", () -> banners.getAdapter() != null);
        assertEquals(4, banners.getAdapter().getCount());
        banners.getChildAt(0).findViewById(R.id.imageiv).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Good Morning", banner.getStringExtra("c_name"));

        RecyclerView recent = shownList(main);
        assertEquals("Good Night 12", image(recent, 0).getIm_name());
        assertEquals(11, items(recent));
        assertTrue(endsLoading(recent));
        main.findViewById(R.id.fab).performClick();
        RecyclerView oldest = shownList(main);
        assertEquals(R.id.recyclerview1, oldest.getId());
        assertEquals("Good Morning 1", image(oldest, 0).getIm_name());

        String[] newest = {"शुभ रात्रि 12", "شب بخیر 12"};
        for (int page = 1; page <= 2; page++) {
            tab(main, page);
            assertEquals(newest[page - 1], image(shownList(main), 0).getIm_name());
        }
        tab(main, 3);
        assertFalse(text(row(shownList(main), 0), R.id.txt_user).isEmpty());
    }

    /** Job 6: the language grids, each "view more" screen, and a category's images. */
    @Test
    public void categoryGridsViewMoreAndACategorysImages() {
        Activity main = open(0);
        tab(main, 4);
        Activity english = viewMore(main, HindiImageActivity.class, EnglishImageActivity.class, UrduImageActivity.class)[1];
        assertEquals("सुप्रभात", text(row(main.findViewById(R.id.recyclerview_hindi), 0), R.id.tv_catname));
        row(english.findViewById(R.id.recyclerview), 1).findViewById(R.id.card).performClick();
        Activity images = follow(english);
        assertEquals("Good Night", images.getTitle());
        RecyclerView list = loaded(images, R.id.recyclerview);
        assertEquals("Good Night 12", image(list, 0).getIm_name());
        assertEquals(11, items(list));
    }

    /** Job 7: like (login first; a favourite, counted by the backend), download with its counter, WhatsApp, share, open. */
    @Test
    public void imageRowActions() {
        Activity main = open(0);
        RecyclerView recent = shownList(main);
        View first = row(recent, 0);
        String id = image(recent, 0).getIm_id(), list = "get_image_english&page=1";
        int likes = count(list, "im_id", id, "im_like"), downloads = count(list, "im_id", id, "im_download");

        first.findViewById(R.id.li_like).performClick();
        assertEquals(LoginSplashActivity.class.getName(), started(main).getComponent().getClassName());
        logIn(main, "2");
        first.findViewById(R.id.li_like).performClick();
        waitUntil("the like counted", () -> count(list, "im_id", id, "im_like") == likes + 1);
        assertEquals(String.valueOf(likes + 1), text(first, R.id.txt_like));
        assertTrue(new SharedPreference().checkFavoriteItemImage(image(recent, 0), main));

        first.findViewById(R.id.li_down).performClick();
        waitUntil("the download counted", () -> count(list, "im_id", id, "im_download") == downloads + 1);
        waitUntil("the image saved", () -> "Image Saved to Gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(downloads + 1), text(first, R.id.txt_download));

        first.findViewById(R.id.whatsappiv).performClick();
        Intent whatsapp = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        first.findViewById(R.id.shareiv).performClick();
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(recent, 2).findViewById(R.id.Image_card).performClick();
        Activity pager = follow(main);
        assertTrue(pager instanceof ImagepagerActivity);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Paging to the end: the next page at the list's end; after the last, no loading row and no further request. */
    @Test
    public void pagingStopsAfterTheLastPage() {
        Activity main = open(0);
        tab(main, 4);
        row(loaded(main, R.id.recyclerview_hindi), 0).findViewById(R.id.card).performClick();
        ImageListActivity images = (ImageListActivity) follow(main);
        RecyclerView list = loaded(images, R.id.recyclerview);
        assertEquals(11, items(list));
        assertTrue(endsLoading(list));

        scrollToEnd(list, 12);
        assertEquals("सुप्रभात 1", image(list, 11).getIm_name());
        assertFalse(endsLoading(list));
        scrollToEnd(list, 12);
        idleFor(1000);
        assertEquals(2, images.currentPage);
        assertEquals(12, items(list));
    }

    /** Runs the main looper until the app's backend requests have all been answered and handled. */
    private static void answered() {
        okhttp3.Dispatcher requests = ((OkHttpClient) RetrofitVideoApiBaseUrl.getClient().callFactory()).dispatcher();
        waitUntil("the requests answered", () -> requests.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list of a screen at page 1 to its end while the backend answers 500, until the
     * failed reply for page 2 has been handled.
     */
    private static void failNextPage(ImageListActivity screen, RecyclerView list) {
        TestBackend.fail = 500;
        list.scrollToPosition(0);
        idleFor(100);
        list.scrollBy(0, 100000);
        assertEquals(2, screen.currentPage);
        answered();
        TestBackend.fail = 0;
    }

    /**
     * A category's images: an error reply to the first page leaves the screen empty, and one to
     * the next page keeps the loading row, so that the next scroll loads the page.
     */
    @Test
    public void categoryImagesAfterErrorReplies() {
        Intent morning = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class).putExtra("c_id", "3").putExtra("c_name", "Good Morning");
        TestBackend.fail = 500;
        ImageListActivity failed = launch(ImageListActivity.class, morning);
        answered();
        assertEquals(0, items(failed.findViewById(R.id.recyclerview)));
        TestBackend.fail = 0;

        ImageListActivity images = launch(ImageListActivity.class, morning);
        RecyclerView list = loaded(images, R.id.recyclerview);
        failNextPage(images, list);
        assertEquals(11, items(list));
        assertTrue(endsLoading(list));
        scrollToEnd(list, 12);
        assertEquals("Good Morning 1", image(list, 11).getIm_name());
        assertFalse(endsLoading(list));
    }
}
