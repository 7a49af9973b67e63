package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.EnglishImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.ImageListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduImageActivity;
import com.sydalix.shaadstutus.statuscollection.Images.GetuploadFragment;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter;
import com.sydalix.shaadstutus.statuscollection.Images.ImageListAdapter1;
import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesengFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImageshindiFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesurduFragment;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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

    private static final List<Class<? extends Fragment>> RECENT = List.of(RecentImagesengFragment.class,
            RecentImageshindiFragment.class, RecentImagesurduFragment.class);

    /** A page of the images section's pager, once the pager has made it. */
    private static <T extends Fragment> T page(Activity main, Class<T> type) {
        Fragment section = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitUntil("the page " + type.getSimpleName(), () -> section.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(section.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Scrolls a list of one page to its end while the backend fails as backendFails(fail) says, and waits until
     * the list stops loading; then, with the backend up again, the next scroll brings page 2.
     */
    private static void nextPageAfterAFailure(RecyclerView list, int fail, BooleanSupplier loading) {
        waitUntil("the list to load", () -> items(list) == 11);
        backendFails(fail);
        toEnd(list);
        assertTrue(loading.getAsBoolean());
        waitUntil("the failed page", () -> !loading.getAsBoolean());
        backendFails(0);
        assertTrue(endsLoading(list));
        scrollToEnd(list, 21);
        assertTrue(endsLoading(list));
    }

    /** Each language's newest and oldest images: a next page that fails (an error status, no answer) comes on the next scroll. */
    @Test
    public void aFailedNextPageOfARecentListComesOnTheNextScroll() {
        Activity main = open(0);
        RecentImagesengFragment english = page(main, RecentImagesengFragment.class);
        RecentImageshindiFragment hindi = page(main, RecentImageshindiFragment.class);
        RecentImagesurduFragment urdu = page(main, RecentImagesurduFragment.class);
        Fragment[] pages = {english, hindi, urdu};
        BooleanSupplier[][] loading = {{() -> english.isLoading, () -> english.isLoading1},
                {() -> hindi.isLoading, () -> hindi.isLoading1}, {() -> urdu.isLoading, () -> urdu.isLoading1}};
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                tab(main, i);
            }
            View view = pages[i].requireView();
            nextPageAfterAFailure(view.findViewById(R.id.recyclerview), 500, loading[i][0]);
            view.findViewById(R.id.fab).performClick();
            nextPageAfterAFailure(view.findViewById(R.id.recyclerview1), -1, loading[i][1]);
        }
    }

    /** Each language's recent page: when its first pages fail, the loader goes. */
    @Test
    public void aFailedFirstPageOfTheRecentListsHidesTheLoader() {
        backendFails(-1);
        Activity main = open(0);
        for (Class<? extends Fragment> type : RECENT) {
            View view = page(main, type).requireView();
            waitUntil("the loader to go", () -> view.findViewById(R.id.linearlay).getVisibility() == View.GONE);
            assertEquals(0, items(view.findViewById(R.id.recyclerview)));
        }
    }

    /** The live threads of java.util.Timer, which names them Timer-N. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** Leaving the images section ends the banner timers of its three recent pages. */
    @Test
    public void leavingTheSectionEndsTheRecentPagesBannerTimers() {
        Set<Thread> before = timers();
        Activity main = open(0);
        for (Class<? extends Fragment> type : RECENT) {
            ViewPager banners = page(main, type).requireView().findViewById(R.id.viewpager);
            waitUntil("the banners", () -> banners.getAdapter() != null);
        }
        Set<Thread> started = timers();
        started.removeAll(before);
        assertTrue(started.size() >= 3);
        main.findViewById(R.id.tv_GIf).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        waitUntil("the pages' timers to end", () -> started.stream().filter(Thread::isAlive).count() <= started.size() - 3);
    }

    /** A 1x1 PNG, as a user's upload carries it. */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Users upload pictures until their images fill whole pages of ten; returns how many there are. */
    private static int wholePagesOfUserImages() throws IOException {
        VideoService api = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        int total = api.get_user_image(1).execute().body().getTotalimage();
        for (; total % 10 != 0; total++) {
            api.upload_user_status("Emma Clarke", "2", "image", PICTURE).execute();
        }
        return total;
    }

    /** The users' images page of the section shown in `main`. */
    private static GetuploadFragment usersPage(Activity main) {
        for (Fragment section : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment page : section.getChildFragmentManager().getFragments()) {
                if (page instanceof GetuploadFragment) {
                    return (GetuploadFragment) page;
                }
            }
        }
        throw new AssertionError("no users' images page");
    }

    /** The users' images page, shown alone in an activity. */
    private static GetuploadFragment usersPageAlone() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GetuploadFragment page = new GetuploadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Taps each action of the row, and waits until the user is told that the download failed. */
    private static void failsOffline(View row, int... actions) {
        for (int action : actions) {
            ShadowToast.reset();
            row.findViewById(action).performClick();
            waitUntil("the failure told", () -> ShadowToast.showedToast("Download failed"));
        }
    }

    /** The users' images: a next page that fails is asked for again by the next scroll; whole pages of ten end on the last. */
    @Test
    public void usersImagesRetryAFailedPageAndEndOnTheLastWholePage() throws IOException {
        int total = wholePagesOfUserImages(), pages = total / 10;
        Activity main = open(0);
        tab(main, 3);
        RecyclerView users = shownList(main);
        GetuploadFragment page = usersPage(main);
        assertEquals(11, items(users));

        backendFails(-1);
        users.scrollBy(0, 100000);
        assertTrue(page.isLoading);
        waitUntil("the failed page given up", () -> !page.isLoading);
        assertEquals(1, page.currentPage);
        assertTrue(endsLoading(users));

        backendFails(0);
        for (int p = 2; p <= pages; p++) {
            scrollToEnd(users, p < pages ? p * 10 + 1 : p * 10);
        }
        assertFalse(endsLoading(users));
        users.scrollBy(0, -100);
        users.scrollBy(0, 100000);
        idleFor(1000);
        assertEquals(pages, page.currentPage);
        assertEquals(total, items(users));
    }

    /** The users' images page: a first page answered with an error status, or not at all, ends the loader. */
    @Test
    public void usersImagesFirstPageFailureEndsTheLoader() {
        for (int fail : new int[]{500, -1}) {
            backendFails(fail);
            GetuploadFragment page = usersPageAlone();
            View loader = page.getView().findViewById(R.id.linearlay);
            waitUntil("the loader to go", () -> loader.getVisibility() == View.GONE);
            assertEquals(0, items(page.getView().findViewById(R.id.recyclerview)));
        }
    }

    /** The users' images page: the banners' auto-advance timer ends with the page's view. */
    @Test
    public void usersImagesBannerTimerEndsWithTheView() {
        Set<Thread> before = timerThreads();
        GetuploadFragment page = usersPageAlone();
        ViewPager banners = page.getView().findViewById(R.id.viewpager);
        waitUntil("the banners", () -> banners.getAdapter() != null);
        Set<Thread> timers = timerThreads();
        timers.removeAll(before);
        assertFalse(timers.isEmpty());
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // Any other screen's timer that started meanwhile keeps running; the page's own must end.
        waitUntil("the page's banner timer to end", () -> timers.stream().anyMatch(t -> !t.isAlive()));
    }

    /** Offline, download, WhatsApp and share on the recent and the users' images tell the user the download failed. */
    @Test
    public void rowActionsOfflineTellTheDownloadFailed() {
        Activity main = open(0);
        View recent = row(shownList(main), 0);
        backendFails(-1);
        failsOffline(recent, R.id.li_down, R.id.whatsappiv, R.id.shareiv);
        tab(main, 3);
        failsOffline(row(shownList(main), 0), R.id.downloadiv, R.id.whatsappiv, R.id.shareiv);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** A download whose folder can't be written is told as failed; a later one keeps every earlier saved image, under a free name. */
    @Test
    public void downloadReportsAFailedWriteAndKeepsEarlierImages() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Picture Saver");
        assertTrue(folder.createNewFile());
        Activity main = open(0);
        View first = row(shownList(main), 0);
        first.findViewById(R.id.li_down).performClick();
        waitUntil("the failure told", () -> ShadowToast.showedToast("Download failed"));
        assertFalse(ShadowToast.showedToast("Image Saved to Gallery"));

        assertTrue(folder.delete() && folder.mkdir());
        for (int n = 0; n < 10000; n++) {
            if (n != 4321) {
                Files.write(new File(folder, "Image-" + n + ".jpg").toPath(), String.valueOf(n).getBytes());
            }
        }
        first.findViewById(R.id.li_down).performClick();
        waitUntil("the image saved", () -> ShadowToast.showedToast("Image Saved to Gallery"));
        for (int n = 0; n < 10000; n++) {
            if (n != 4321) {
                assertTrue("Image-" + n + ".jpg overwritten", String.valueOf(n).equals(new String(Files.readAllBytes(new File(folder, "Image-" + n + ".jpg").toPath()))));
            }
        }
        assertTrue(new File(folder, "Image-4321.jpg").length() > 10);
    }

    /**
     * A download tapped while a share is still fetching its image: the share ends first and closes
     * the wait dialog, then the download still saves its image.
     */
    @Test
    public void downloadTappedDuringAShareStillSaves() throws Exception {
        Activity main = open(0);
        View first = row(shownList(main), 0);
        CountDownLatch shareFetches = new CountDownLatch(1), downloadFetches = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> awaitQuietly(shareFetches));
        first.findViewById(R.id.shareiv).performClick();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> awaitQuietly(downloadFetches));
        first.findViewById(R.id.li_down).performClick();
        shareFetches.countDown();
        assertNotNull(started(main).getParcelableExtra(Intent.EXTRA_INTENT));
        downloadFetches.countDown();
        waitUntil("the image saved", () -> ShadowToast.showedToast("Image Saved to Gallery"));
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


    /**
     * A category's images: an error reply to the first page leaves the screen empty, and one to
     * the next page keeps the loading row, so that the next scroll loads the page.
     */
    @Test
    public void categoryImagesAfterErrorReplies() {
        Intent morning = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class).putExtra("c_id", "3").putExtra("c_name", "Good Morning");
        RecyclerView list = recoversFromErrorReplies(ImageListActivity.class, morning, images -> images.currentPage);
        assertEquals("Good Morning 1", image(list, 11).getIm_name());
        assertFalse(endsLoading(list));
    }
}
