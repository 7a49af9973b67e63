/*
 * Tests account features end to end. Activities run under Robolectric, with requests going to a
 * backend whose base URL sits in the "status.api" system property. Setup either types into the
 * real login and register forms or writes the sign-in state straight into SharedPreference.
 * Results are checked on screen and again through direct synchronous API calls. The tests rely on
 * seeded users, "1" Aarav Sharma, "2" Emma Clarke and "3" Zainab Qureshi, and on paging of ten
 * rows plus one loading row. Waiting, launching, following started activities and switching the
 * backend to error replies come from inherited helpers.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.shaadstutus.statuscollection.Activity.Check_ProfileActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.GetStatusDetailActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.GetuserImageActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.StatusUploadActivity;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.follower.FollowerActivity;
import com.sydalix.shaadstutus.statuscollection.follower.Get_user_frag;
import com.sydalix.shaadstutus.statuscollection.follower.Get_user_status_frag;
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.IntSupplier;

import retrofit2.Call;

/** Login and register, upload, my statuses and images, profiles and their follower lists. */
public class AccountTest extends AppTest {

    /**
     * The application context, which SharedPreference reads and writes; the activities under test
     * read the same stored state.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the request synchronously on the test thread. Retrofit returns a null body for a
     * non-success reply, so callers that chain on the result expect success.
     */
    private static <T> T get(Call<T> call) throws IOException {
        return call.execute().body();
    }

    private static VideoService api() {
        return RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
    }

    /** The state LoginSplashActivity leaves for a signed-in user. */
    private void signIn(String id, String name) {
        // Flag 1 marks a signed-in user; the tests read 0 after a logout or a refused login.
        SharedPreference.savedata(app, 1);
        SharedPreference.saveuserid(app, id);
        SharedPreference.savename(app, name);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in and sends LoginSplashActivity's register form. */
    private static void register(Activity login, String name, String email, String phone) {
        // Switches the login screen to its register form before the fields are filled. The
        // password is always "pw".
        login.findViewById(R.id.tv_register).performClick();
        type(login, R.id.et_name, name);
        type(login, R.id.et_reg_email, email);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_reg_password, "pw");
        login.findViewById(R.id.btn_register).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView shown(Activity activity) {
        return shownLists(activity.getWindow().getDecorView()).get(0);
    }

    /** The text of view `id` in the first row of the list shown, once there is one. */
    private static String firstRow(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // Rebuilds the list lookup on each check, since the list and its rows appear only after
        // the reply. The row must contain view `id`, so a row without it, such as a loading row,
        // does not count.
        waitUntil("a row", () -> !shownLists(root).isEmpty() && shownLists(root).get(0).getChildCount() > 0
                && shownLists(root).get(0).getChildAt(0).findViewById(id) != null);
        return text(shownLists(root).get(0).getChildAt(0), id);
    }

    /** Scrolls to the end of the list until it has every row the backend holds. */
    private static void pageToEnd(RecyclerView list, int total) {
        // Each check scrolls to the last item, which asks for the next page. It passes only when
        // the adapter holds exactly `total` items, so a loading row left at the end would keep it
        // waiting.
        waitUntil("all " + total + " rows", () -> {
            list.scrollToPosition(items(list) - 1);
            return items(list) == total;
        });
    }

    @Test
    public void registerLogOutAndLogInAsAnother() throws IOException {
        NewMainActivity main = launch(NewMainActivity.class);
        // While signed out, the upload button leads to the login screen.
        main.findViewById(R.id.upstatus).performClick();
        Activity login = follow(main);
        assertTrue(login instanceof LoginSplashActivity);
        register(login, "Dev Dee", "dev.dee@example.com", "5550404");
        // The login screen finishes itself once registration succeeds, which is the sign to
        // continue.
        waitUntil("the registration", login::isFinishing);
        assertEquals(1, SharedPreference.gatdata(app));
        // The stored id must name a backend user whose profile carries the phone number typed in.
        assertEquals("5550404", get(api().getUserProfile(SharedPreference.gatuserid(app))).getURDU_STATUS_APP().get(0).getPhone());
        assertEquals("Dev Dee", SharedPreference.gatname(app));
        assertEquals("dev.dee@example.com", SharedPreference.getemail(app));

        // A controller-built main screen can be paused, stopped, restarted and resumed by hand
        // below.
        ActivityController<NewMainActivity> shown = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = shown.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Re_logout).getVisibility());
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals(0, SharedPreference.gatdata(app));
        assertEquals(View.GONE, main.findViewById(R.id.Re_logout).getVisibility());

        main.findViewById(R.id.upstatus).performClick();
        // Taking the main screen through stop before login, then restart and resume after it, is
        // what makes it show the logout area again.
        shown.pause().stop();
        login = follow(main);
        type(login, R.id.et_email, "zainab@example.com");
        type(login, R.id.et_password, "zainab123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the login", login::isFinishing);
        shown.restart().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Re_logout).getVisibility());
        assertEquals(1, SharedPreference.gatdata(app));
        assertEquals("3", SharedPreference.gatuserid(app));
        assertEquals("Zainab Qureshi", SharedPreference.gatname(app));
    }

    @Test
    public void uploadATextStatusAndAPickedPicture() throws Exception {
        // Registers through the API and keeps the returned id, so this test owns a fresh user.
        String id = get(api().user_register("Poster Dee", "poster.dee@example.com", "5550405", "", "pw"))
                .getURDU_STATUS_APP().get(0).getId();
        signIn(id, "Poster Dee");
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.upstatus).performClick();
        StatusUploadActivity upload = (StatusUploadActivity) follow(main);
        ((Spinner) upload.findViewById(R.id.spinner)).setSelection(1);
        type(upload, R.id.et_status, "Monsoon evenings");
        upload.findViewById(R.id.btn_upload).performClick();
        waitUntil("the status upload", upload::isFinishing);

        main.findViewById(R.id.upstatus).performClick();
        upload = (StatusUploadActivity) follow(main);
        upload.findViewById(R.id.btn_image).performClick();
        // The image button starts a chooser whose EXTRA_INTENT is a GET_CONTENT pick.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = File.createTempFile("picked", ".png");
        // These bytes are written to a temp file and must come back unchanged from the uploaded
        // image's URL.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picked.toPath(), picture);
        // Answers the pick with the temp file's URI, as a picker would, which starts the upload.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil("the picture upload", upload::isFinishing);

        int uid = Integer.parseInt(id);
        VideosResult mine = get(api().getmyStatus(1, uid)).getResults().get(0);
        assertEquals("Monsoon evenings", mine.getS_status_name());
        assertEquals("Poster Dee", mine.getS_publisher_name());
        // The new status is first on page 1 of everyone's statuses, so that list puts the newest
        // first.
        assertEquals(mine.getS_id(), get(api().get_user_status(1)).getResults().get(0).getS_id());
        // Reads the raw JSON of the user's statuses and checks that a us_type field of "2" is
        // present.
        try (InputStream in = new URL(System.getProperty("status.api") + "api.php?get_user_status_users&page=1&u_id=" + id).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"us_type\":\"2\""));
        }
        ImageList1 image = get(api().getmyStatusimage(1, uid)).getURDU_STATUS_APP().get(0);
        assertEquals(image.getIm_id(), get(api().get_user_image(1)).getURDU_STATUS_APP().get(0).getIm_id());
        try (InputStream in = new URL(image.getIm_image()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void myStatusesAndMyImagesPageToTheEnd() throws IOException {
        signIn("2", "Emma Clarke");
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_mystatus).performClick();
        Activity statuses = follow(main);
        assertTrue(statuses instanceof GetStatusDetailActivity);
        assertEquals("Emma Clarke", firstRow(statuses, R.id.status_name));
        pageToEnd(shown(statuses), get(api().getmyStatus(1, 2)).getTotalimage());

        main.findViewById(R.id.tv_mystatusImage).performClick();
        Activity images = follow(main);
        assertTrue(images instanceof GetuserImageActivity);
        assertEquals("Emma Clarke", firstRow(images, R.id.txt_user));
        pageToEnd(shown(images), get(api().getmyStatusimage(1, 2)).getTotalimage());
    }

    @Test
    public void profileTabsFollowersAndOwnDetails() {
        signIn("1", "Aarav Sharma");
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.tv_Profile).performClick();
        Activity profile = follow(main);
        // The title switches to the name once the profile reply has arrived.
        waitUntil("the profile", () -> text(profile.getWindow().getDecorView(), R.id.toolbartitle).equals("Aarav Sharma"));
        assertEquals("Aarav Sharma", firstRow(profile, R.id.txt_user));
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(1).select();
        // A frame is drawn after selecting the Status tab so its fragment lays out its list.
        drawFrame(profile);
        assertEquals("Aarav Sharma", firstRow(profile, R.id.status_name));

        assertEquals("2 Followers", text(profile.getWindow().getDecorView(), R.id.tv_followers));
        profile.findViewById(R.id.tv_followers).performClick();
        Activity followers = follow(profile);
        assertTrue(followers instanceof FollowerActivity);
        assertEquals("Emma Clarke", firstRow(followers, R.id.tv_name));
        shown(followers).getChildAt(0).findViewById(R.id.ll_lay).performClick();
        Activity other = follow(followers);
        waitUntil("the follower's profile", () -> text(other.getWindow().getDecorView(), R.id.toolbartitle).equals("Emma Clarke"));
        // Opening the follower's profile overwrote the static field with that user's id.
        assertEquals("2", User_Profile_Image_Activity.userid);
        // Emma's profile is not the signed-in user's, so the account link is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.tv_myprofile).getVisibility());
        // The first profile's count listeners still work after the second profile opened.
        profile.findViewById(R.id.tv_following).performClick();
        assertEquals("Emma Clarke", firstRow(follow(profile), R.id.tv_name));

        profile.findViewById(R.id.tv_myprofile).performClick();
        Activity own = follow(profile);
        assertTrue(own instanceof Check_ProfileActivity);
        waitUntil("the details", () -> text(own.getWindow().getDecorView(), R.id.t_name).equals("Aarav Sharma"));
        assertEquals("9000000001", text(own.getWindow().getDecorView(), R.id.t_mobile));
        assertEquals("aarav@example.com", text(own.getWindow().getDecorView(), R.id.t_email));
        own.findViewById(R.id.g_logout).performClick();
        // Logging out from the details screen closes it and clears the signed-in flag.
        assertTrue(own.isFinishing());
        assertEquals(0, SharedPreference.gatdata(app));
    }

    @Test
    public void gateWrongPasswordTakenEmailEmptyFieldAndEmptyUpload() throws Exception {
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.upstatus).performClick();
        assertEquals(LoginSplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started: the login screen, and nothing after it.
        assertNull(shadowOf(main).getNextStartedActivity());

        LoginSplashActivity login = launch(LoginSplashActivity.class);
        type(login, R.id.et_email, "emma@example.com");
        login.findViewById(R.id.btn_login).performClick();
        // With the password empty, the toast appears at once with no request, so no wait is
        // needed.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "not-emma");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password needs the backend's refusal, which arrives asynchronously.
        waitUntil("the refusal", () -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        register(login, "Emma Again", "emma@example.com", "5550406");
        waitUntil("the refusal", () -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, SharedPreference.gatdata(app));
        // A failed login and a failed registration store no user id.
        assertEquals("", SharedPreference.gatuserid(app));

        signIn("3", "Zainab Qureshi");
        // The count before the attempt, to show afterwards that nothing was uploaded.
        int before = get(api().get_user_status(1)).getTotalimage();
        StatusUploadActivity upload = launch(StatusUploadActivity.class);
        // A status of only spaces counts as empty.
        type(upload, R.id.et_status, "   ");
        upload.findViewById(R.id.btn_upload).performClick();
        Thread.sleep(500); // time for a request to arrive, were one sent
        assertEquals("Please write your status", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // An unchanged total shows the blank status never reached the backend.
        assertEquals(before, get(api().get_user_status(1)).getTotalimage());
    }

    /**
     * Scrolls a list at page 1 (ten rows and the loading row) to its end while the backend answers
     * 500, until the failed reply for page 2 has been handled; the loading row stays. Ends back
     * at the top of the list.
     */
    private static void failNextPageKeepingTheLoadingRow(RecyclerView list, IntSupplier currentPage) {
        failNextPage(list, currentPage);
        // Eleven items are the ten rows of page 1 plus the loading row.
        assertEquals(11, items(list));
        // View type 1 at index 10 is the loading row; type 0 is a data row.
        assertEquals(1, list.getAdapter().getItemViewType(10));
        list.scrollToPosition(0);
        // Gives the scroll back to the top time to settle.
        idleFor(100);
    }

    /**
     * Error replies: my posts, my images (its loader hidden) and my profile stay empty; a failed
     * next page of my posts or my images is loaded by the next scroll.
     */
    @Test
    public void myPostsImagesAndProfileAfterErrorReplies() throws IOException {
        signIn("2", "Emma Clarke");
        backendFails(500);
        GetStatusDetailActivity failedStatuses = launch(GetStatusDetailActivity.class);
        GetuserImageActivity failedImages = launch(GetuserImageActivity.class);
        Check_ProfileActivity failedProfile = launch(Check_ProfileActivity.class);
        // The loader is gone once the failed reply has been handled, so the other screens' replies
        // can be checked next.
        waitUntil("the loader hidden", () -> failedImages.findViewById(R.id.linearlay).getVisibility() == View.GONE);
        callsAnswered();
        assertEquals(0, items(failedStatuses.findViewById(R.id.recyclerview)));
        assertEquals(0, items(failedImages.findViewById(R.id.recyclerview)));
        assertEquals("", text(failedProfile.getWindow().getDecorView(), R.id.t_name));
        // A value of 0 switches error replies off again.
        backendFails(0);

        GetStatusDetailActivity statuses = launch(GetStatusDetailActivity.class);
        RecyclerView list = statuses.findViewById(R.id.recyclerview);
        waitUntil("the first page", () -> items(list) == 11);
        // Reads each screen's public page counter, which lets the helper watch for page 2.
        failNextPageKeepingTheLoadingRow(list, () -> statuses.currentPage);
        // Reaching the full total shows the page that failed was requested again by a later
        // scroll.
        pageToEnd(list, get(api().getmyStatus(1, 2)).getTotalimage());

        GetuserImageActivity images = launch(GetuserImageActivity.class);
        RecyclerView imageList = images.findViewById(R.id.recyclerview);
        waitUntil("the first page", () -> items(imageList) == 11);
        failNextPageKeepingTheLoadingRow(imageList, () -> images.currentPage);
        pageToEnd(imageList, get(api().getmyStatusimage(1, 2)).getTotalimage());
    }

    /** My posts and my images that fill exactly one page: no loading row, and no page 2 asked for. */
    @Test
    public void myPostsAndImagesOfExactlyOnePage() throws IOException {
        String id = get(api().user_register("Ten Dee", "ten.dee@example.com", "5550407", "", "pw")).getURDU_STATUS_APP().get(0).getId();
        byte[] picture;
        // Fetches a real picture from the backend to upload as Base64.
        try (InputStream in = new URL(System.getProperty("status.api") + "images/img1.png").openStream()) {
            picture = in.readAllBytes();
        }
        // Ten text statuses (type "2") and ten images fill exactly one page of each.
        for (int i = 1; i <= 10; i++) {
            get(api().upload_user_status("Ten Dee", id, "2", "Status " + i));
            get(api().upload_user_status("Ten Dee", id, "image", Base64.getEncoder().encodeToString(picture)));
        }
        signIn(id, "Ten Dee");
        GetStatusDetailActivity statuses = launch(GetStatusDetailActivity.class);
        GetuserImageActivity images = launch(GetuserImageActivity.class);
        // A total of 10 passes only with no loading row after the ten rows.
        pageToEnd(statuses.findViewById(R.id.recyclerview), 10);
        pageToEnd(images.findViewById(R.id.recyclerview), 10);
        // Leaves time for a page-2 request to go out, were one made.
        idleFor(1000);
        callsAnswered();
        assertEquals(1, statuses.currentPage);
        assertEquals(1, images.currentPage);
    }

    /**
     * A profile: when its requests answer 500, nothing crashes and both tabs' loaders go; ten
     * images and ten statuses make one page each (no loading row); 22 images page to their end,
     * also after another profile has been opened, and a next page that answers 500 is loaded by
     * the next scroll once the backend answers again.
     */
    @Test
    public void profileListsCountTheirPagesAndRecoverFromFailedReplies() throws IOException {
        // Two fresh users: "ten" gets 10 images and 10 statuses, "many" gets 22 images, or two
        // full pages of ten and then two more.
        String ten = get(api().user_register("Tenth Dee", "tenth.dee@example.com", "5550409", "", "pw")).getURDU_STATUS_APP().get(0).getId();
        String many = get(api().user_register("Many Dee", "many.dee@example.com", "5550408", "", "pw")).getURDU_STATUS_APP().get(0).getId();
        String picture = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        for (int i = 0; i < 22; i++) {
            if (i < 10) {
                get(api().upload_user_status("Tenth Dee", ten, "image", picture));
                get(api().upload_user_status("Tenth Dee", ten, "2", "Status " + i));
            }
            get(api().upload_user_status("Many Dee", many, "image", picture));
        }

        backendFails(500);
        Activity failed = profile(many);
        // Both tabs' loaders must hide even when every reply is a 500.
        waitUntil("the loaders to go", () -> tab(failed, Get_user_frag.class).findViewById(R.id.linearlay).getVisibility() == View.GONE
                && tab(failed, Get_user_status_frag.class).findViewById(R.id.linearlay).getVisibility() == View.GONE);
        callsAnswered();
        backendFails(0);

        // Ten rows plus the loading row.
        RecyclerView images = tab(profile(many), Get_user_frag.class).findViewById(R.id.recyclerview);
        waitUntil("the first page", () -> items(images) == 11);
        // Opening a second profile replaces the static user id. The later paging of `images` shows
        // the first profile's list still reaches its own 22.
        Activity one = profile(ten);
        RecyclerView tenImages = tab(one, Get_user_frag.class).findViewById(R.id.recyclerview);
        RecyclerView tenStatuses = tab(one, Get_user_status_frag.class).findViewById(R.id.recyclerview);
        int[] firstPage = {0, 0};
        waitUntil("both lists", () -> {
            // Keeps the first nonzero count seen for each list. Ten rather than eleven means no
            // loading row followed a single full page.
            firstPage[0] = firstPage[0] > 0 ? firstPage[0] : items(tenImages);
            firstPage[1] = firstPage[1] > 0 ? firstPage[1] : items(tenStatuses);
            return firstPage[0] > 0 && firstPage[1] > 0;
        });
        assertArrayEquals(new int[]{10, 10}, firstPage);
        callsAnswered();

        backendFails(500);
        // With the backend failing, scrolling to the end adds nothing: the list stays at eleven.
        toEnd(images);
        callsAnswered();
        assertEquals(11, items(images));
        backendFails(0);
        // Once replies succeed again, repeated scrolls load pages 2 and 3 up to 22.
        waitUntil("all 22 images", () -> {
            toEnd(images);
            return items(images) == 22;
        });
        // The last item is a data row, so no loading row remains after the final page.
        assertEquals(0, images.getAdapter().getItemViewType(21));
    }

    private Activity profile(String userId) {
        // The profile screen takes the user to show from the "userid" extra.
        return launch(User_Profile_Image_Activity.class, new Intent(app, User_Profile_Image_Activity.class).putExtra("userid", userId));
    }

    /** The view of the profile's tab of type `type`. */
    private static View tab(Activity profile, Class<?> type) {
        // Runs pending main-thread work, such as fragment transactions, before looking for the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists is on screen; others of the same type are skipped.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

}
