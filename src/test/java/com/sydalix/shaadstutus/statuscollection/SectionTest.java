package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.ToIntFunction;

/**
 * Helpers of the images, GIF and status section tests: the main screen's drawer and bottom bar,
 * the rows of a list, the activity a screen starts, and the counts the backend holds.
 */
public abstract class SectionTest extends AppTest {

    /** The main screen, switched to the section of a drawer item (0: the first section). */
    protected static Activity open(int drawerItem) {
        Activity main = launch(NewMainActivity.class);
        if (drawerItem != 0) {
            main.findViewById(drawerItem).performClick();
        }
        return main;
    }

    /**
     * Clicks item i of the section's bottom bar, then draws frames, as the host's display does,
     * while the pager slides there.
     */
    protected static void tab(Activity main, int i) {
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(i).performClick();
        View root = main.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 40; k++) {
            idleFor(16);
            root.draw(new Canvas(frame));
        }
    }

    /** The first list on screen, once it holds more than one row. */
    protected static RecyclerView shownList(Activity activity) {
        View root = activity.getWindow().getDecorView();
        waitUntil("a list to load", () -> !shownLists(root).isEmpty() && items(shownLists(root).get(0)) > 1);
        return shownLists(root).get(0);
    }

    /** The list `id` of an activity, once it holds more than one row. */
    protected static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitUntil("the list to load", () -> items(list) > 1);
        return list;
    }

    /** Row pos of the list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the list ends with its loading row (view type 1 in every paged adapter). */
    protected static boolean endsLoading(RecyclerView list) {
        return list.getAdapter().getItemViewType(items(list) - 1) == 1;
    }

    /**
     * A category's list screen after error replies: opened while the backend answers 500, its
     * list stays empty; opened again, a failed next page keeps the loading row, and the next
     * scroll loads the page. Returns the list, then holding 12 rows.
     */
    protected static <T extends Activity> RecyclerView recoversFromErrorReplies(Class<T> screen, Intent intent, ToIntFunction<T> currentPage) {
        backendFails(500);
        T failed = launch(screen, intent);
        callsAnswered();
        assertEquals(0, items(failed.findViewById(R.id.recyclerview)));
        backendFails(0);

        T shown = launch(screen, intent);
        RecyclerView list = loaded(shown, R.id.recyclerview);
        assertEquals(11, items(list));
        failNextPage(list, () -> currentPage.applyAsInt(shown));
        assertEquals(11, items(list));
        assertTrue(endsLoading(list));
        scrollToEnd(list, 12);
        return list;
    }

    /** Scrolls the list to its end, as a user's swipe does, and waits until it holds `rows` rows. */
    protected static void scrollToEnd(RecyclerView list, int rows) {
        toEnd(list);
        waitUntil(rows + " rows", () -> items(list) == rows);
    }

    /** The next activity `from` starts, once its background work has asked for one. */
    protected static Intent started(Activity from) {
        waitUntil("an activity to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * On a categories page: once the three language grids have loaded, opens each "view more"
     * screen, which must be screens[i] with its language's two categories; returns them.
     */
    protected static Activity[] viewMore(Activity main, Class<?>... screens) {
        int[] grids = {R.id.recyclerview_hindi, R.id.recyclerview_english, R.id.recyclerview_urdu};
        int[] links = {R.id.tv_hindiviewmore, R.id.tv_englishviewmore, R.id.tv_urduviewmore};
        waitUntil("the grids", () -> items(main.findViewById(grids[0])) + items(main.findViewById(grids[1]))
                + items(main.findViewById(grids[2])) == 6);
        Activity[] opened = new Activity[3];
        for (int i = 0; i < 3; i++) {
            main.findViewById(links[i]).performClick();
            opened[i] = follow(main);
            assertEquals(screens[i], opened[i].getClass());
            assertEquals(2, items(opened[i].findViewById(R.id.recyclerview)));
        }
        return opened;
    }

    /** The login state LoginSplashActivity saves on success. */
    protected static void logIn(Activity activity, String userId) {
        SharedPreference.savedata(activity, 1);
        SharedPreference.saveuserid(activity, userId);
    }

    /** The count countKey of the row whose idKey is id, in page 1 of the backend's list `query`. */
    protected static int count(String query, String idKey, String id, String countKey) {
        try (InputStream in = new URL(System.getProperty("status.api") + "api.php?" + query).openStream()) {
            JSONArray rows = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("URDU_STATUS_APP");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString(idKey).equals(id)) {
                    return rows.getJSONObject(i).getInt(countKey);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(idKey + " " + id + " is not in " + query);
    }
}
