/*
 * Exercises the app's status section end to end: the per-language recent lists and the
 * oldest-first list behind the FAB, users' statuses and categories. It also covers each row's
 * copy, share, messaging and like buttons, and how loaders, paging, banners and timers behave when
 * requests fail or the section is left. Tests open the main screen through inherited helpers,
 * switch the section's tabs, and set failures with backendFails: -1 for no answer, 500 for an
 * error status, 0 for normal replies. A failure is set just before the click or scroll that sends
 * the request and reset to 0 before later requests. Private helpers find the section's child
 * fragments and read their public fields by reflection.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.EnglishActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduActivity;
import com.sydalix.shaadstutus.statuscollection.GifModule.TextStatusPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.VideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Status.GetuploadStatusFragment;
import com.sydalix.shaadstutus.statuscollection.Images.RecentImagesengFragment;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentEnglish;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentHindi;
import com.sydalix.shaadstutus.statuscollection.Status.RecentStatusFragmentUrdu;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryStatusFragment;
import com.sydalix.shaadstutus.statuscollection.Status.TextStatusPaginationAdapterupload;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import java.util.ArrayList;
import java.util.List;

/** The status section (jobs 9 and 10). */
public class StatusSectionTest extends SectionTest {

    /** Job 9: each language's newest statuses, the FAB's oldest-first list, the users' statuses, the categories. */
    @Test
    public void statusesPerLanguageUsersAndCategories() {
        // Opening the section by its bottom tab shows the English recent list first; 11 rows are
        // the first page plus the trailing loading row that endsLoading looks for.
        Activity main = open(R.id.tv_status);
        RecyclerView recent = shownList(main);
        assertEquals("Status", ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
        assertEquals("Emma Clarke", text(row(recent, 0), R.id.status_name));
        assertEquals("A smile is stronger than any fear.", text(row(recent, 0), R.id.status));
        assertEquals(11, items(recent));
        // The FAB swaps the shown list for the oldest-first one, so row 0 now holds a different
        // status.
        main.findViewById(R.id.fab).performClick();
        assertEquals("Life is a beautiful journey.", text(row(shownList(main), 0), R.id.status));

        String[] newest = {"एक मुस्कान हर डर से ज़्यादा मज़बूत है।", "ایک مسکراہٹ ہر ڈر سے زیادہ مضبوط ہے۔"};
        // Tabs 1 and 2 are the Hindi and Urdu pages, so newest[page - 1] maps tab 1 to index 0 and
        // tab 2 to index 1.
        for (int page = 1; page <= 2; page++) {
            tab(main, page);
            assertEquals(newest[page - 1], text(row(shownList(main), 0), R.id.status));
        }
        // Tab 3 shows statuses uploaded by users, whose content varies with earlier uploads, so
        // only a non-empty name is checked.
        tab(main, 3);
        assertFalse(text(row(shownList(main), 0), R.id.status_name).isEmpty());

        tab(main, 4);
        // viewMore on the categories tab returns the three language activities in the order the
        // classes are passed, so index 2 is the Urdu one.
        Activity urdu = viewMore(main, HindiActivity.class, EnglishActivity.class, UrduActivity.class)[2];
        row(urdu.findViewById(R.id.recyclerview), 1).findViewById(R.id.card).performClick();
        Activity detail = follow(urdu);
        assertTrue(detail instanceof DetailActivity);
        assertEquals("محبت", detail.getTitle());
        // The category list pages like the recent lists: one page plus the loading row gives 11.
        RecyclerView list = loaded(detail, R.id.recyclerview);
        assertEquals("ایک مسکراہٹ ہر ڈر سے زیادہ مضبوط ہے۔", text(row(list, 0), R.id.status));
        assertEquals(11, items(list));
    }

    /**
     * Job 10: copy, share, WhatsApp and Messenger (once installed), like (login first; a favourite,
     * counted by status_like); a user's status: like (user_status_like) and the name opening the profile.
     */
    @Test
    public void statusRowActions() {
        Activity main = open(R.id.tv_status);
        RecyclerView recent = shownList(main);
        View first = row(recent, 0);
        // The adapter's item 0 is the status behind row 0, so its fields give the expected values
        // for every action below.
        VideosResult status = ((TextStatusPaginationAdapter) recent.getAdapter()).getItem(0);
        first.findViewById(R.id.ic_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(status.getS_status_name(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.ic_next).performClick();
        // Share is started through a chooser, so the share intent itself is the chooser's
        // EXTRA_INTENT; startsWith allows for text appended after the status.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(status.getS_status_name()));

        // Before either messaging package is installed, the click only shows a toast.
        first.findViewById(R.id.ic_wa).performClick();
        assertEquals("Application is not installed.", ShadowToast.getTextOfLatestToast());
        // Registering bare PackageInfo entries with the shadow package manager is enough for the
        // app's installed check to pass.
        for (String app : new String[]{"com.whatsapp", "com.facebook.orca"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        first.findViewById(R.id.ic_wa).performClick();
        // The first messaging action is also wrapped in a chooser, while the second is started
        // directly, hence getPackage on the started intent itself.
        assertEquals("com.whatsapp", ((Intent) started(main).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        first.findViewById(R.id.ic_message).performClick();
        assertEquals("com.facebook.orca", started(main).getPackage());

        String english = "get_status_english&page=1";
        // The like count is read from the backend before the click, so the expectation is likes +
        // 1 whatever the count was before.
        int likes = count(english, "s_id", status.getS_id(), "s_like");
        // A like while logged out goes to the login splash; after logIn with user id "1" the same
        // click sends the like.
        first.findViewById(R.id.li_like).performClick();
        assertEquals(LoginSplashActivity.class.getName(), started(main).getComponent().getClassName());
        logIn(main, "1");
        first.findViewById(R.id.li_like).performClick();
        // The like request completes asynchronously, so the test polls the backend before checking
        // the row's label and the saved favourite.
        waitUntil("the like counted", () -> count(english, "s_id", status.getS_id(), "s_like") == likes + 1);
        assertEquals(String.valueOf(likes + 1), text(first, R.id.tv_like));
        assertTrue(new SharedPreference().checkFavoriteItem(status, main));

        tab(main, 3);
        RecyclerView users = shownList(main);
        View theirs = row(users, 0);
        VideosResult upload = ((TextStatusPaginationAdapterupload) users.getAdapter()).getItem(0);
        // The users' list request carries the uploader's id, so the like is counted in that same
        // response.
        String uploader = "get_user_status_users&page=1&u_id=" + upload.getU_id();
        int userLikes = count(uploader, "s_id", upload.getS_id(), "s_like");
        theirs.findViewById(R.id.ic_like).performClick();
        waitUntil("the user's like counted", () -> count(uploader, "s_id", upload.getS_id(), "s_like") == userLikes + 1);
        // Tapping the card opens the uploader's profile, passing the uploader's id under "userid".
        theirs.findViewById(R.id.cardview).performClick();
        Intent profile = started(main);
        assertEquals(User_Profile_Image_Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals(upload.getU_id(), profile.getStringExtra("userid"));
    }

    /**
     * The users' statuses: a first page lost to a network failure takes the loader down; a next
     * page answered with an error status leaves the list as it was, and the next scroll asks for
     * that page again.
     */
    @Test
    public void usersStatusesAfterAFailedFirstOrNextPage() throws Exception {
        Activity main = open(0);
        shownList(main);
        // The failure is set before the section opens, so its first-page requests go unanswered.
        backendFails(-1);
        main.findViewById(R.id.tv_status).performClick();
        View failed = usersPage(main).getView();
        // A dropped first page must hide the loader, not leave it on screen, and the list stays at
        // zero rows.
        waitUntil("the loader to go", () -> failed.findViewById(R.id.linearlay).getVisibility() == View.GONE);
        assertEquals(0, items(failed.findViewById(R.id.recyclerview)));

        backendFails(0);
        main.findViewById(R.id.tv_status).performClick();
        shownList(main);
        tab(main, 3);
        RecyclerView list = shownList(main);
        GetuploadStatusFragment users = usersPage(main);
        // 500 is set only after page 1 has loaded, so just the next-page request is refused; toEnd
        // sends it and isLoading turns true at once.
        backendFails(500);
        toEnd(list);
        assertTrue("page 2 asked for", users.isLoading);
        waitUntil("the failed page", () -> !users.isLoading);
        // After the refusal the list keeps its 11 rows and its loading row, which lets the next
        // scroll ask for page 2 again.
        assertEquals(11, items(list));
        assertTrue(endsLoading(list));
        backendFails(0);
        // With replies back to normal, the retried page 2 brings the list to 21 rows.
        scrollToEnd(list, 21);
        VideoService api = VideoApiBaseUrl.getClient().create(VideoService.class);
        // Rows 0 to 9 are page 1, so row 10 must be the first status of page 2 as the API returns
        // it.
        assertEquals(api.get_user_status(2).execute().body().getResults().get(0).getS_id(),
                ((TextStatusPaginationAdapterupload) list.getAdapter()).getItem(10).getS_id());
    }

    /** The users' statuses page's banner timer ends with the page's view (here: another section is opened). */
    @Test
    public void usersStatusesBannerTimerEndsWithTheView() {
        Activity main = open(R.id.tv_status);
        GetuploadStatusFragment users = usersPage(main);
        ViewPager banners = users.getView().findViewById(R.id.viewpager);
        waitUntil("the banners", () -> banners.getAdapter() != null);
        // Opening another section destroys the status pages' views, which must cancel the banner
        // timer.
        main.findViewById(R.id.tv_home).performClick();
        waitUntil("the page's view to go", () -> users.getView() == null);
        // The timer is a private field, read by reflection because the page offers no accessor.
        Timer timer = ReflectionHelpers.getField(users, "timer");
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // fail means it is still running.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the banner timer runs on after its view went");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no more tasks
        }
    }

    /** With users' statuses in a multiple of ten, their list ends with the last full page and no loading row. */
    @Test
    public void usersStatusesEndWithTheirLastFullPage() throws Exception {
        VideoService api = VideoApiBaseUrl.getClient().create(VideoService.class);
        // A fresh user is registered so that the statuses added below have an uploader id.
        String id = api.user_register("Tens Dee", "tens.dee@example.com", "5550410", "", "pw").execute().body()
                .getURDU_STATUS_APP().get(0).getId();
        int total = api.get_user_status(1).execute().body().getTotalimage();
        // Uploads statuses until the total is a multiple of ten; a total of 23, for example, gets
        // seven uploads numbered 23 to 29 and ends at 30.
        for (; total % 10 != 0; total++) {
            api.upload_user_status("Tens Dee", id, "2", "Status number " + total).execute();
        }
        Activity main = open(R.id.tv_status);
        shownList(main);
        tab(main, 3);
        RecyclerView list = shownList(main);
        // Page 1 already gave 11 rows, so each scroll waits for the next 10k+1 rows; with a total
        // of 30 that is 21, then the final call expects exactly 30.
        for (int rows = 21; rows < total; rows += 10) {
            scrollToEnd(list, rows);
        }
        scrollToEnd(list, total);
        // A full last page must not leave a loading row behind.
        assertFalse(endsLoading(list));
    }

    /** The status section's users' statuses page on screen, once its view is built. */
    private static GetuploadStatusFragment usersPage(Activity main) {
        // A one-element array lets the lambda hand out its result, since captured locals must be
        // effectively final.
        GetuploadStatusFragment[] page = new GetuploadStatusFragment[1];
        waitUntil("the users' statuses page", () -> {
            Fragment section = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            // The last users' page found with a built view wins; pages without a view are skipped
            // until the section has built them.
            for (Fragment f : section.getChildFragmentManager().getFragments()) {
                if (f instanceof GetuploadStatusFragment && f.getView() != null) {
                    page[0] = (GetuploadStatusFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }


    /**
     * A category's statuses: an error reply to the first page leaves the screen empty, and one to
     * the next page keeps the loading row, so that the next scroll loads the page.
     */
    @Test
    public void categoryStatusesAfterErrorReplies() {
        // Category "3" named "Life" is opened directly, without going through the categories tab.
        Intent life = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("c_id", "3").putExtra("c_name", "Life");
        // The helper is handed a reader for DetailActivity's currentPage field alongside the
        // activity class and intent.
        RecyclerView list = recoversFromErrorReplies(DetailActivity.class, life, detail -> detail.currentPage);
        // After the recovery the list must end with no loading row.
        assertFalse(endsLoading(list));
    }

    /**
     * The section opened while the backend can't be reached takes each language's loader
     * down. Opened again, each of the two lists of each language pages on after a next page that
     * the backend refused (HTTP 500): the next scroll asks for that same page, and the list ends
     * with the last one.
     */
    @Test
    public void recentStatusesAfterFailures() {
        Activity main = open(0);
        shownList(main);
        backendFails(-1);
        main.findViewById(R.id.tv_status).performClick();
        // Pages are waited for first, since their views are built after the click.
        waitForRecentStatusPages(main);
        waitUntil("the loaders to go", () -> {
            for (Fragment page : recentStatusPages(main)) {
                if (loader(page).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        backendFails(0);

        main.findViewById(R.id.tv_status).performClick();
        List<Fragment> pages = waitForRecentStatusPages(main);
        // Tabs 0 to 2 match the English, Hindi and Urdu order of recentStatusPages, so
        // pages.get(p) is the page on tab p.
        for (int p = 0; p < 3; p++) {
            tab(main, p);
            for (int second = 0; second < 2; second++) {
                final Fragment page = pages.get(p);
                // Pass 0 covers the main list with isLoading, pass 1 the FAB's list with
                // isLoading1.
                final String loading = second == 0 ? "isLoading" : "isLoading1";
                if (second == 1) {
                    // The second list is shown only after the FAB, which starts its own first
                    // page.
                    page.getView().findViewById(R.id.fab).performClick();
                }
                RecyclerView list = page.getView().findViewById(second == 0 ? R.id.recyclerview : R.id.recyclerview1);
                waitUntil("page 1", () -> items(list) == 11);
                backendFails(500);
                toEnd(list);
                assertTrue(flag(page, loading));
                waitUntil("the refused page given up", () -> !flag(page, loading));
                backendFails(0);
                // The retried page brings 21 rows; the next scroll brings 24 with no loading row,
                // the end of the list.
                scrollToEnd(list, 21);
                scrollToEnd(list, 24);
                assertFalse(endsLoading(list));
            }
        }
    }

    /**
     * Once the status section is left, its pages' banners stop: while the images
     * section's banner moves on twice, theirs don't move.
     */
    @Test
    public void recentStatusBannersStopWithTheSection() {
        Activity main = open(R.id.tv_status);
        List<Fragment> pages = waitForRecentStatusPages(main);
        waitUntil("the banners", () -> {
            for (Fragment page : pages) {
                if (((ViewPager) page.getView().findViewById(R.id.viewpager)).getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
        main.findViewById(R.id.tv_home).performClick();
        shownList(main);
        int[] slides = new int[3];
        for (int p = 0; p < 3; p++) {
            // Leaving the section must have destroyed each status page's view.
            assertEquals(null, pages.get(p).getView());
            // Each page's next slide is recorded now, to compare after the images banner has
            // advanced.
            slides[p] = slide(pages.get(p));
        }
        // The images banner reaching item 2 gives time for two timer periods; any status timer
        // still running would have changed checkstate.
        waitUntil("the images banner to move on twice", () -> {
            for (Fragment page : section(main).getChildFragmentManager().getFragments()) {
                if (page instanceof RecentImagesengFragment && page.getView() != null) {
                    return ((ViewPager) page.getView().findViewById(R.id.viewpager)).getCurrentItem() == 2;
                }
            }
            return false;
        });
        for (int p = 0; p < 3; p++) {
            assertEquals(slides[p], slide(pages.get(p)));
        }
    }

    /**
     * The section is the fragment hosted in frame_layout; its child manager holds the section's
     * pages.
     */
    private static Fragment section(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The three recent status pages of the section shown, once their views are built. */
    private static List<Fragment> waitForRecentStatusPages(Activity main) {
        waitUntil("the recent status pages", () -> {
            List<Fragment> pages = recentStatusPages(main);
            for (Fragment page : pages) {
                if (page.getView() == null) {
                    return false;
                }
            }
            // The size check follows the view checks, so a partly built section keeps polling.
            return pages.size() == 3;
        });
        return recentStatusPages(main);
    }

    /** The English, Hindi and Urdu recent status pages of the section shown, in that order. */
    private static List<Fragment> recentStatusPages(Activity main) {
        List<Fragment> pages = new ArrayList<>();
        // Looping over types outside the fragments fixes the English, Hindi, Urdu order whatever
        // the manager's order; any duplicate of a type would also be added.
        for (Class<?> type : new Class<?>[]{RecentStatusFragmentEnglish.class, RecentStatusFragmentHindi.class, RecentStatusFragmentUrdu.class}) {
            for (Fragment page : section(main).getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    pages.add(page);
                }
            }
        }
        return pages;
    }

    /** A page's loader, beside its lists (a banner slide holds a view of the same id). */
    private static View loader(Fragment page) {
        // Only the lists' direct siblings are searched, which skips the banner slide's view
        // carrying the same id.
        ViewGroup lists = (ViewGroup) page.getView().findViewById(R.id.recyclerview).getParent();
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).getId() == R.id.linearlay) {
                return lists.getChildAt(i);
            }
        }
        throw new AssertionError("no loader");
    }

    /** A page's public paging flag `name` (isLoading of the first list, isLoading1 of the second). */
    private static boolean flag(Fragment page, String name) {
        try {
            // getField sees only public fields, inherited ones included; a renamed or hidden field
            // becomes an AssertionError that fails the test.
            return page.getClass().getField(name).getBoolean(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next banner slide a page's timer will show (its public checkstate). */
    private static int slide(Fragment page) {
        try {
            return page.getClass().getField("checkstate").getInt(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The categories pages of the images and status sections: when their three requests fail, the
     * loader goes (the grids stay empty); with the backend answering again, the section's
     * categories load.
     */
    @Test
    public void theCategoriesLoaderGoesWhenTheirRequestsFail() {
        Activity main = open(0);
        int[] sections = {R.id.tv_home, R.id.tv_status};
        Class<?>[] pages = {CategoryImagesFragment.class, CategoryStatusFragment.class};
        for (int i = 0; i < sections.length; i++) {
            main.findViewById(sections[i]).performClick();
            // Waiting for the section's list and for all calls to be answered before setting the
            // failure keeps earlier requests from meeting it.
            shownList(main);
            callsAnswered();
            backendFails(-1);
            main.findViewById(sections[i]).performClick();
            // This is the section's categories page, whose loader must go once its requests fail.
            View loader = page(main, pages[i]).findViewById(R.id.linearlay);
            waitUntil("the loader to go", () -> loader.getVisibility() == View.GONE);
            callsAnswered();
            backendFails(0);

            main.findViewById(sections[i]).performClick();
            tab(main, 4);
            View grids = page(main, pages[i]);
            // Only the sum of the three grids must reach 6; the split between languages is not
            // checked.
            waitUntil("the grids", () -> items(grids.findViewById(R.id.recyclerview_hindi)) + items(grids.findViewById(R.id.recyclerview_english))
                    + items(grids.findViewById(R.id.recyclerview_urdu)) == 6);
        }
    }

    /** The view of the section's page of type `type`, once the section has been built. */
    private static View page(Activity main, Class<?> type) {
        // Idling the main looper commits pending fragment transactions before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View view = page(((FragmentActivity) main).getSupportFragmentManager(), type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on screen");
        }
        return view;
    }

    /**
     * Searches depth first and returns the first matching fragment with a view; children of
     * fragments that are not added are not searched.
     */
    private static View page(FragmentManager fragments, Class<?> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            View inner = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

}
