/*
 * Drives the main screen's drawer. For each entry, the first test opens the drawer and taps the
 * entry, then checks that frame_layout holds the entry's section with its title, that the
 * section's first shown list has rows, and that the drawer closed. The second test taps every
 * entry in a row without waiting for answers, then lets late answers arrive and checks that the
 * Gif title remains. slide() runs the drawer's animation by hand.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.DpFrag.CategoriesDpFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.GreetingsFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.ImagesFragment;
import com.sydalix.shaadstutus.statuscollection.MainFragments.StatusFragment;
import com.sydalix.shaadstutus.statuscollection.Videos.MainVideoFragment;
import com.sydalix.shaadstutus.statuscollection.mehdi.CategoriesMehdiFragment;

import org.junit.Test;

import java.util.List;

/** Job 2: each drawer entry puts its section in frame_layout, titles the screen, and the section's list loads,
 * also when the sections are switched before their answers arrive. */
public class DrawerSectionsTest extends AppTest {

    @Test
    public void drawerEntriesShowTheirSections() {
        NewMainActivity main = launch(NewMainActivity.class);
        // Each row holds the drawer entry id, the fragment class it should show and the toolbar
        // title.
        Object[][] sections = {
                {R.id.tv_status, StatusFragment.class, "Status"},
                {R.id.tv_dp, CategoriesDpFragment.class, "Dp Categories"},
                {R.id.tv_Mehndi, CategoriesMehdiFragment.class, "Mehandi Categories"},
                {R.id.tv_GIf, GreetingsFragment.class, "Gif"},
                {R.id.tv_video, MainVideoFragment.class, "Videos"},
                {R.id.tv_home, ImagesFragment.class, "Mood Board"},
        };
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (Object[] section : sections) {
            main.findViewById(R.id.draweropenicon).performClick();
            // The open animation moves only when computeScroll runs, so it is driven to its end
            // before isDrawerOpen is checked.
            slide(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            main.findViewById((Integer) section[0]).performClick();
            // Commits the entry's fragment transaction now, so that findFragmentById returns the
            // new section rather than the one it replaced.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            waitUntil(section[2] + " to load", () -> {
                // Only lists on screen count, so a ViewPager's side pages are skipped; the first
                // list in layout order must show a row.
                List<RecyclerView> lists = shownLists(shown.requireView());
                return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
            });
            // Tapping an entry closes the drawer, and a second slide runs that animation to its
            // end.
            slide(drawer);
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
            assertEquals(section[1], shown.getClass());
            assertEquals(section[2], ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
        }
    }

    @Test
    public void aQuickSwitchThroughEverySectionEndsOnTheLast() {
        NewMainActivity main = launch(NewMainActivity.class);
        // The Gif entry is tapped last, so it is the section expected once everything settles.
        int[] rows = {R.id.tv_status, R.id.tv_dp, R.id.tv_Mehndi, R.id.tv_video, R.id.tv_home, R.id.tv_GIf};
        for (int row : rows) {
            main.findViewById(row).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        waitUntil("the last section to load", () -> !shownLists(shown.requireView()).isEmpty()
                && shownLists(shown.requireView()).get(0).getChildCount() > 0);
        // The looper runs two more seconds so answers for the sections left can arrive; the title
        // must still be Gif after them.
        long settled = System.currentTimeMillis() + 2000;
        waitUntil("the answers to the sections left", () -> System.currentTimeMillis() > settled);
        assertEquals(GreetingsFragment.class, shown.getClass());
        assertEquals("Gif", ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
    }

    /** Runs the drawer's slide: Robolectric draws no frames, and each frame's draw would call computeScroll. */
    private static void slide(DrawerLayout drawer) {
        // 20 frames of 30 ms give the drawer 600 ms of clock, with computeScroll called once per
        // frame.
        for (int frame = 0; frame < 20; frame++) {
            idleFor(30);
            drawer.computeScroll();
        }
    }
}
