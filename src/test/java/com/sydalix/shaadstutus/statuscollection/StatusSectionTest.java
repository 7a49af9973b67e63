package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.DetailActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.EnglishActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.HindiActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.UrduActivity;
import com.sydalix.shaadstutus.statuscollection.GifModule.TextStatusPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryImagesFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.CategoryStatusFragment;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Status.TextStatusPaginationAdapterupload;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The status section (jobs 9 and 10). */
public class StatusSectionTest extends SectionTest {

    /** Job 9: each language's newest statuses, the FAB's oldest-first list, the users' statuses, the categories. */
    @Test
    public void statusesPerLanguageUsersAndCategories() {
        Activity main = open(R.id.tv_status);
        RecyclerView recent = shownList(main);
        assertEquals("Status", ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
        assertEquals("Emma Clarke", text(row(recent, 0), R.id.status_name));
        assertEquals("A smile is stronger than any fear.", text(row(recent, 0), R.id.status));
        assertEquals(11, items(recent));
        main.findViewById(R.id.fab).performClick();
        assertEquals("Life is a beautiful journey.", text(row(shownList(main), 0), R.id.status));

        String[] newest = {"एक मुस्कान हर डर से ज़्यादा मज़बूत है।", "ایک مسکراہٹ ہر ڈر سے زیادہ مضبوط ہے۔"};
        for (int page = 1; page <= 2; page++) {
            tab(main, page);
            assertEquals(newest[page - 1], text(row(shownList(main), 0), R.id.status));
        }
        tab(main, 3);
        assertFalse(text(row(shownList(main), 0), R.id.status_name).isEmpty());

        tab(main, 4);
        Activity urdu = viewMore(main, HindiActivity.class, EnglishActivity.class, UrduActivity.class)[2];
        row(urdu.findViewById(R.id.recyclerview), 1).findViewById(R.id.card).performClick();
        Activity detail = follow(urdu);
        assertTrue(detail instanceof DetailActivity);
        assertEquals("محبت", detail.getTitle());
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
        VideosResult status = ((TextStatusPaginationAdapter) recent.getAdapter()).getItem(0);
        first.findViewById(R.id.ic_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(status.getS_status_name(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.ic_next).performClick();
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(status.getS_status_name()));

        first.findViewById(R.id.ic_wa).performClick();
        assertEquals("Application is not installed.", ShadowToast.getTextOfLatestToast());
        for (String app : new String[]{"com.whatsapp", "com.facebook.orca"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        first.findViewById(R.id.ic_wa).performClick();
        assertEquals("com.whatsapp", ((Intent) started(main).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        first.findViewById(R.id.ic_message).performClick();
        assertEquals("com.facebook.orca", started(main).getPackage());

        String english = "get_status_english&page=1";
        int likes = count(english, "s_id", status.getS_id(), "s_like");
        first.findViewById(R.id.li_like).performClick();
        assertEquals(LoginSplashActivity.class.getName(), started(main).getComponent().getClassName());
        logIn(main, "1");
        first.findViewById(R.id.li_like).performClick();
        waitUntil("the like counted", () -> count(english, "s_id", status.getS_id(), "s_like") == likes + 1);
        assertEquals(String.valueOf(likes + 1), text(first, R.id.tv_like));
        assertTrue(new SharedPreference().checkFavoriteItem(status, main));

        tab(main, 3);
        RecyclerView users = shownList(main);
        View theirs = row(users, 0);
        VideosResult upload = ((TextStatusPaginationAdapterupload) users.getAdapter()).getItem(0);
        String uploader = "get_user_status_users&page=1&u_id=" + upload.getU_id();
        int userLikes = count(uploader, "s_id", upload.getS_id(), "s_like");
        theirs.findViewById(R.id.ic_like).performClick();
        waitUntil("the user's like counted", () -> count(uploader, "s_id", upload.getS_id(), "s_like") == userLikes + 1);
        theirs.findViewById(R.id.cardview).performClick();
        Intent profile = started(main);
        assertEquals(User_Profile_Image_Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals(upload.getU_id(), profile.getStringExtra("userid"));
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
            shownList(main);
            callsAnswered();
            TestBackend.fail = -1;
            main.findViewById(sections[i]).performClick();
            View loader = page(main, pages[i]).findViewById(R.id.linearlay);
            waitUntil("the loader to go", () -> loader.getVisibility() == View.GONE);
            callsAnswered();
            TestBackend.fail = 0;

            main.findViewById(sections[i]).performClick();
            tab(main, 4);
            View grids = page(main, pages[i]);
            waitUntil("the grids", () -> items(grids.findViewById(R.id.recyclerview_hindi)) + items(grids.findViewById(R.id.recyclerview_english))
                    + items(grids.findViewById(R.id.recyclerview_urdu)) == 6);
        }
    }

    /** The view of the section's page of type `type`, once the section has been built. */
    private static View page(Activity main, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = page(((FragmentActivity) main).getSupportFragmentManager(), type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on screen");
        }
        return view;
    }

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

    /**
     * Waits until every request the app has sent through its Retrofit client and its Volley queue
     * is answered, and the callbacks have run.
     */
    private static void callsAnswered() {
        Dispatcher calls = ((OkHttpClient) RetrofitVideoApiBaseUrl.getClient().callFactory()).dispatcher();
        Object queue = ReflectionHelpers.getField(MyApplication.getAppInstance(), "mRequestQueue");
        waitUntil("the replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && (queue == null || ((Set<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
