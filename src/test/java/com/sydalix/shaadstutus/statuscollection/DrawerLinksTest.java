/*
 * Checks, on the main screen, where each drawer and top-bar link and each item of the more popup
 * leads: first with the login flag clear, then with it set to 1 and user id "2", then after
 * logout. It ends with the two buttons of Back's exit dialog. started() turns the next intent the
 * host was asked to start into one comparable string and consumes it, and popupItem() opens the
 * popup and picks an item by its menu id before calling started().
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: the drawer's and top bar's links, the "more" popup, logout and the exit dialog of Back:
 * each view id against what it starts (a screen of the app, or the action and address of an outside one).
 */
public class DrawerLinksTest extends AppTest {

    /**
     * What started() gives for the login screen: its class name without the package.
     */
    private static final String LOGIN = "LoginSplashActivity";

    @Test
    public void linksStartWhatTheySetOutToAndTheGateFollowsTheLoginFlag() {
        NewMainActivity main = launch(NewMainActivity.class);
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        String facebook = "android.intent.action.VIEW https://www.facebook.com/moodboard.example";
        // Each row pairs a view id with the string started() should give; "nothing" means the
        // click starts no activity, and the share text is the message plus this package's store
        // page.
        Object[][] loggedOut = {
                {R.id.tv_shareus, "android.intent.action.SEND \nLet me recommend you this application\n\n" + store},
                {R.id.tv_rateus, "android.intent.action.VIEW " + store},
                {R.id.tv_privacy, "android.intent.action.VIEW https://moodboard.example/status/privacy_policy.html"},
                {R.id.tv_contactus, facebook}, {R.id.iv_facebook, facebook},
                {R.id.tv_aboutus, "nothing"}, {R.id.iv_more, "FavNewMainActivity"},
                {R.id.favbutton, LOGIN}, {R.id.stastusbutton, LOGIN}, {R.id.upstatus, LOGIN},
                {R.id.tv_mystatus, LOGIN}, {R.id.tv_mystatusImage, LOGIN}, {R.id.tv_Profile, LOGIN},
        };
        for (Object[] link : loggedOut) {
            main.findViewById((Integer) link[0]).performClick();
            // The message is the view id's entry name, so a failure names the link.
            assertEquals(main.getResources().getResourceEntryName((Integer) link[0]), link[1], started(main));
        }
        assertEquals(View.GONE, main.findViewById(R.id.Re_logout).getVisibility());
        // While logged out, each of these popup items leads to the login screen, while the
        // favourites item opens favourites.
        for (int item : new int[]{R.id.upstatus, R.id.iv_profile, R.id.iv_Image, R.id.iv_Status}) {
            assertEquals(LOGIN, popupItem(main, item));
        }
        assertEquals("FavNewMainActivity", popupItem(main, R.id.iv_more));

        // Login needs the flag 1; the user id returns as the profile intent's userid extra, shown
        // after the class name.
        SharedPreference.savedata(main, 1);
        SharedPreference.saveuserid(main, "2");
        Object[][] loggedIn = {
                {R.id.favbutton, "FavNewMainActivity"}, {R.id.stastusbutton, "StatusUploadActivity"},
                {R.id.upstatus, "StatusUploadActivity"}, {R.id.tv_mystatus, "GetStatusDetailActivity"},
                {R.id.tv_mystatusImage, "GetuserImageActivity"}, {R.id.tv_Profile, "User_Profile_Image_Activity 2"},
        };
        for (Object[] link : loggedIn) {
            main.findViewById((Integer) link[0]).performClick();
            assertEquals(main.getResources().getResourceEntryName((Integer) link[0]), link[1], started(main));
        }
        assertEquals("StatusUploadActivity", popupItem(main, R.id.upstatus));
        assertEquals("User_Profile_Image_Activity 2", popupItem(main, R.id.iv_profile));
        assertEquals("GetuserImageActivity", popupItem(main, R.id.iv_Image));
        assertEquals("GetStatusDetailActivity", popupItem(main, R.id.iv_Status));

        // A freshly created main screen, with the flag already set, shows the logout row.
        main = launch(NewMainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Re_logout).getVisibility());
        // Logout clears the flag to 0 and hides the row at once, and the popup's status item is
        // gated again.
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals(0, SharedPreference.gatdata(main));
        assertEquals(View.GONE, main.findViewById(R.id.Re_logout).getVisibility());
        assertEquals(LOGIN, popupItem(main, R.id.iv_Status));

        // Yes-sure on the exit dialog opens the store page while the dialog stays up and the
        // activity keeps running; not-now on a second dialog finishes the activity.
        Dialog exit = backDialog(main);
        exit.findViewById(R.id.tv_dialog_yes_sure).performClick();
        assertEquals("android.intent.action.VIEW " + store, started(main));
        assertFalse(exit.isShowing() || main.isFinishing());
        backDialog(main).findViewById(R.id.tv_dialog_not_now).performClick();
        assertTrue(main.isFinishing());
    }

    /** The screen or outside action the activity asked for last, as "ClassName [userid]" or "action address". */
    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the same intent is never
        // reported twice.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return "nothing";
        }
        // Shares go through a chooser, so the SEND intent inside it is the one described.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        if (intent.getComponent() != null) {
            String user = intent.getStringExtra("userid");
            // The regex drops everything up to the last dot, e.g. a class ending in
            // .LoginSplashActivity gives LoginSplashActivity, and a userid extra of "2" appends "
            // 2".
            return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (user == null ? "" : " " + user);
        }
        // Outside actions show their data address, or, for SEND, the EXTRA_TEXT.
        return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the "more" popup and picks the item with the given id. */
    private static String popupItem(Activity main, int id) {
        main.findViewById(R.id.more).performClick();
        // The popup's content is a ListView whose adapter items are MenuItems, matched here by id.
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                // If no item has the id, nothing is clicked and started() returns "nothing" when
                // no intent is queued.
                items.performItemClick(null, i, 0);
            }
        }
        return started(main);
    }

    private static Dialog backDialog(Activity main) {
        main.onBackPressed();
        // A short run of the clock lets the dialog show before it is checked.
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
