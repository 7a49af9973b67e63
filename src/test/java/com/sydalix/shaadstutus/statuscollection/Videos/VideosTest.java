package com.sydalix.shaadstutus.statuscollection.Videos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.AppTest;
import com.sydalix.shaadstutus.statuscollection.DatabaseHelper;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Status.ListVideoStatusFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Jobs 13 and 14: the videos section (trending list, categories with their sort choices) and the
 * video screen that a row opens (player, counts, like and dislike, download, shares, related videos).
 */
public class VideosTest extends AppTest {

    /** Where the video screen saves: a folder of the external storage. */
    private static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "Video Song Status");
    }

    @Test
    public void trendingAndACategoryPageToTheEndTheCategorySortsAndARowOpensTheVideoScreen() throws Exception {
        Activity main = launch(NewMainActivity.class);
        RecyclerView trending = trending(main);
        assertEquals("Videos", NewMainActivity.toolbartitletv.getText().toString());
        waitUntil("every page of the seed's 36 videos", () -> {
            trending.scrollToPosition(items(trending) - 1);
            return items(trending) == 36;
        });

        main.findViewById(R.id.action_categories).performClick();
        waitUntil("the categories", () -> main.findViewById(R.id.catlist_rv) != null
                && ((RecyclerView) main.findViewById(R.id.catlist_rv)).getChildCount() > 0);
        assertEquals("Categories", NewMainActivity.toolbartitletv.getText().toString());
        View category = ((RecyclerView) main.findViewById(R.id.catlist_rv)).getChildAt(0);
        String name = text(category, R.id.catlist_tv);
        category.findViewById(R.id.catitem_ll).performClick();
        FragmentActivity videos = (FragmentActivity) follow(main);
        assertEquals(name, videos.getTitle().toString());
        waitUntil("the newest videos", () -> ((RecyclerView) videos.findViewById(R.id.main_recycler)).getChildCount() > 1);
        ((RecyclerView) videos.findViewById(R.id.main_recycler)).getChildAt(1).performClick();
        VideosResult1 viewed = (VideosResult1) shadowOf(videos).getNextStartedActivity().getSerializableExtra("VideosResult");
        viewMost(viewed.getId());

        int[] toggles = {R.id.popularll, R.id.popularll, R.id.newtooldll, R.id.newtooldll};
        int[] labels = {R.id.populartv, R.id.populartv, R.id.newtooldtv, R.id.newtooldtv};
        String[] shown = {"Least Popular", "Most Popular", "Old To New", "New to Old"};
        String[] codes = {"POA", "POD", "ON", "NO"};
        String[] first = {null, viewed.getName(), name + " status 1", null};
        for (int i = 0; i < 4; i++) {
            videos.findViewById(toggles[i]).performClick();
            String code = codes[i];
            waitUntil("the videos sorted " + code, () -> {
                Fragment page = videos.getSupportFragmentManager().findFragmentById(R.id.catvideoFl);
                return code.equals(page.getArguments().getString("shorting")) && page.getView() != null
                        && items(page.getView().findViewById(R.id.main_recycler)) == 11;
            });
            assertEquals(shown[i], text(videos.getWindow().getDecorView(), labels[i]));
            assertTrue(shown[i].equalsIgnoreCase(ShadowToast.getTextOfLatestToast()));
            assertTrue(text(videos.getWindow().getDecorView(), R.id.page_number_label).endsWith(name));
            RecyclerView sorted = videos.findViewById(R.id.main_recycler);
            waitUntil("the sorted rows", () -> sorted.getChildCount() > 0);
            if (first[i] != null) {
                assertEquals(first[i], text(sorted.getChildAt(0), R.id.video_title));
            }
        }
        RecyclerView list = videos.findViewById(R.id.main_recycler);
        waitUntil("the category's second and last page", () -> {
            list.scrollToPosition(items(list) - 1);
            return items(list) == 12;
        });
        View row = list.getChildAt(0);
        row.performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(text(row, R.id.video_title), ((VideosResult1) open.getSerializableExtra("VideosResult")).getName());
    }

    @Test
    public void videoPlaysCountsItsViewTakesALikeOrADislikeDownloadsAndSwitchesToARelatedVideo() throws Exception {
        Activity screen = openFirstTrendingVideo();
        VideosResult1 video = (VideosResult1) screen.getIntent().getSerializableExtra("VideosResult");
        String id = video.getId();
        assertEquals(video.getVideourl(), played(screen));
        String views = String.valueOf(Integer.parseInt(video.getView()) + 1);
        RecyclerView related = screen.findViewById(R.id.recwallper);
        // The screen asks for the view and for the details at once; the count it shows is that of
        // the later reply, so it is checked on a related video's view, which is asked for alone.
        waitUntil("the related videos", () -> related.getChildCount() > 0);
        callsAnswered();
        assertEquals(views, video(id).getString("totel_viewer"));

        int likes = count(id, "totel_likes");
        screen.findViewById(R.id.iv_like).performClick();
        assertEquals(String.valueOf(likes + 1), text(screen.getWindow().getDecorView(), R.id.tv_like));
        waitUntil("the like to be counted", () -> count(id, "totel_likes") == likes + 1);

        assertDownloads(screen, id, video.getCategories(), video.getName(), video.getVideourl());

        JSONObject next = video(id).getJSONArray("related").getJSONObject(0);
        String nextId = next.getString("v_id");
        String nextViews = String.valueOf(next.getInt("totel_viewer") + 1);
        int dislikes = next.getInt("totel_dislike");
        tap(related, related.getChildAt(0));
        assertEquals(next.getString("video_url"), played(screen));
        assertEquals(next.getString("video_title"), text(screen.getWindow().getDecorView(), R.id.playedvideoname));
        waitUntil("the related video's view", () -> text(screen.getWindow().getDecorView(), R.id.tv_view).equals(nextViews));
        screen.findViewById(R.id.iv_dislike).performClick();
        waitUntil("the dislike to be counted", () -> "Disliked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dislikes + 1, count(nextId, "totel_dislike"));
        assertDownloads(screen, nextId, next.getString("c_id"), next.getString("video_title"), next.getString("video_url"));
    }

    @Test
    public void aDislikedVideoCantBeLiked() {
        Activity screen = openFirstTrendingVideo();
        VideosResult1 video = (VideosResult1) screen.getIntent().getSerializableExtra("VideosResult");
        int dislikes = Integer.parseInt(video.getDislike());
        screen.findViewById(R.id.iv_dislike).performClick();
        assertEquals(String.valueOf(dislikes + 1), text(screen.getWindow().getDecorView(), R.id.tv_dislike));
        waitUntil("the dislike to be counted", () -> count(video.getId(), "totel_dislike") == dislikes + 1);
        String likes = text(screen.getWindow().getDecorView(), R.id.tv_like);
        screen.findViewById(R.id.iv_like).performClick();
        assertFalse(screen.findViewById(R.id.iv_like).isEnabled());
        assertEquals(likes, text(screen.getWindow().getDecorView(), R.id.tv_like));
    }

    @Test
    public void eachShareButtonSharesTheVideoFileToItsApp() {
        Activity screen = openFirstTrendingVideo();
        VideosResult1 video = (VideosResult1) screen.getIntent().getSerializableExtra("VideosResult");
        Uri file = Uri.fromFile(new File(saved(), video.getName() + ".mp4"));
        int[] buttons = {R.id.facebook, R.id.messenger, R.id.whatsappvideo, R.id.imgShareWhatsandroid, R.id.instavideo, R.id.hikevideo, R.id.sharevideo};
        String[] apps = {"com.facebook.katana", "com.facebook.orca", "com.whatsapp", "com.whatsapp", "com.instagram.android", "com.bsb.hikeicon", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            waitUntil("the share", () -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            assertEquals("video/*", send.getType());
            assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /** Taps the download button: the file, the backend's counter and the local download history. */
    private static void assertDownloads(Activity screen, String id, String category, String title, String url) throws Exception {
        int downloads = count(id, "totel_down");
        screen.findViewById(R.id.downloadvideo).performClick();
        waitUntil("the download to be counted", () -> count(id, "totel_down") == downloads + 1);
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(new File(saved(), title + ".mp4").toPath()));
        assertTrue(new DatabaseHelper(screen).checkIsDownloaded(id, category, title));
        assertFalse(screen.findViewById(R.id.downloadvideo).isEnabled());
    }

    private static RecyclerView trending(Activity main) {
        main.findViewById(R.id.tv_video).performClick();
        waitUntil("the trending videos", () -> main.findViewById(R.id.main_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.main_recycler)).getChildCount() > 1);
        RecyclerView trending = main.findViewById(R.id.main_recycler);
        assertEquals(11, items(trending));
        return trending;
    }

    private static Activity openFirstTrendingVideo() {
        Activity main = launch(NewMainActivity.class);
        trending(main).getChildAt(0).performClick();
        return follow(main);
    }

    /** The address the player (stand-in) was last asked to play. */
    private static String played(Activity screen) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "player"), "url");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on a row of a list that takes taps through a RecyclerView.OnItemTouchListener. */
    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Views the video at the backend until it has more views than any other of its category. */
    private static void viewMost(String id) throws Exception {
        JSONArray others = video(id).getJSONArray("related");
        int most = 0;
        for (int i = 0; i < others.length(); i++) {
            most = Math.max(most, others.getJSONObject(i).getInt("totel_viewer"));
        }
        for (int views = count(id, "totel_viewer"); views <= most; views++) {
            new URL(System.getProperty("status.api") + "api.php?video_view&videos_id=" + id).openStream().close();
        }
    }

    /** The video as the backend now holds it (video_id, which counts nothing). */
    private static JSONObject video(String id) throws Exception {
        URL url = new URL(System.getProperty("status.api") + "api.php?video_id&video_id=" + id);
        return new JSONObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("URDU_STATUS_APP").getJSONObject(0);
    }

    private static int count(String id, String key) {
        try {
            return video(id).getInt(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The trending list: a first page answered with an error status shows the reload layout, whose
     * button loads the list; a next page answered with an error status leaves the list as it was,
     * and the next scroll asks for that page again.
     */
    @Test
    public void trendingAfterAnErrorOnItsFirstOrNextPage() throws Exception {
        Activity main = launch(NewMainActivity.class);
        trending(main);
        ListVideoStatusFragment shown = trendingPage(main, null);
        backendFails(500);
        main.findViewById(R.id.nav_home).performClick();
        View page = trendingPage(main, shown).getView();
        View reload = page.findViewById(R.id.layoutError);
        waitUntil("the reload layout", () -> reload.getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.main_progress).isShown());
        backendFails(0);
        page.findViewById(R.id.btnReload).performClick();
        RecyclerView list = page.findViewById(R.id.main_recycler);
        waitUntil("the first page", () -> items(list) == 11);
        assertEquals(View.GONE, reload.getVisibility());

        ListVideoStatusFragment failed = trendingPage(main, shown);
        backendFails(500);
        toEnd(list);
        assertTrue("page 2 asked for", failed.isLoading);
        waitUntil("the failed page", () -> !failed.isLoading);
        assertEquals(11, items(list));
        assertEquals(View.GONE, reload.getVisibility());
        backendFails(0);
        toEnd(list);
        waitUntil("page 2", () -> items(list) == 21);
        list.scrollToPosition(10);
        idleFor(100);
        assertEquals(RetrofitVideoApiBaseUrl.getClient().create(VideoService.class).getHomePageVideos(2).execute().body().getResults().get(0).getName(),
                text(list.findViewHolderForAdapterPosition(10).itemView, R.id.video_title));
    }

    /** The videos section's trending page on screen, once it is another than `old` and its view is built. */
    private static ListVideoStatusFragment trendingPage(Activity main, Fragment old) {
        Fragment[] page = new Fragment[1];
        waitUntil("the trending page", () -> {
            Fragment section = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            page[0] = section.getChildFragmentManager().findFragmentById(R.id.fragment_frame);
            return page[0] != null && page[0] != old && page[0].getView() != null;
        });
        return (ListVideoStatusFragment) page[0];
    }

    /**
     * Error replies: the video categories answer 500 and show their error layout with the loader
     * gone, and Reload brings them; a category's next page answers 500, and the next scroll loads
     * it once the backend answers again.
     */
    @Test
    public void failedRepliesOnTheCategoriesAndACategorysNextPageRecover() {
        Activity main = launch(NewMainActivity.class);
        trending(main);
        callsAnswered();
        backendFails(500);
        main.findViewById(R.id.action_categories).performClick();
        callsAnswered();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutError).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_progress).getVisibility());
        backendFails(0);
        main.findViewById(R.id.btnReload).performClick();
        RecyclerView categories = main.findViewById(R.id.catlist_rv);
        waitUntil("the categories", () -> categories.getChildCount() > 0);

        categories.getChildAt(0).findViewById(R.id.catitem_ll).performClick();
        Activity videos = follow(main);
        RecyclerView list = videos.findViewById(R.id.main_recycler);
        waitUntil("the first page", () -> items(list) == 11);
        callsAnswered();
        backendFails(500);
        toEnd(list);
        callsAnswered();
        assertEquals(11, items(list));
        backendFails(0);
        waitUntil("the second page", () -> {
            toEnd(list);
            return items(list) == 12;
        });
    }

    /**
     * A download whose file can't be fetched is reported as failed (no "Downloaded", no history
     * row, the button stays), and a second tap downloads it once the backend answers again.
     */
    @Test
    public void aFailedDownloadIsReportedAndCanBeTriedAgain() throws Exception {
        Activity screen = openFirstTrendingVideo();
        VideosResult1 video = (VideosResult1) screen.getIntent().getSerializableExtra("VideosResult");
        RecyclerView related = screen.findViewById(R.id.recwallper);
        waitUntil("the related videos", () -> related.getChildCount() > 0);
        backendFails(500);
        screen.findViewById(R.id.downloadvideo).performClick();
        waitUntil("the failure to be reported", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.downloadvideo).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutProgress).getVisibility());
        assertFalse(new DatabaseHelper(screen).checkIsDownloaded(video.getId(), video.getCategories(), video.getName()));
        backendFails(0);
        assertDownloads(screen, video.getId(), video.getCategories(), video.getName(), video.getVideourl());
    }

}
