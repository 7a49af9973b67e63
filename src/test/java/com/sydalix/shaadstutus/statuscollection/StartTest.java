/*
 * Drives the app in Robolectric from its manifest launcher to the main screen, with native
 * graphics on a 360x640dp xhdpi screen. The single test resolves the one launcher activity and
 * lets it run until it finishes. It then follows the launcher to the activity it started and polls
 * until the first shown list has its first image drawn. Finally it prints the title, the hosted
 * section and each list's size, asserts the title and section type, and draws the window into a
 * PNG.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.MainFragments.ImagesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (also the README's start command): the launcher of the manifest, its hand-over to
 * the main screen, and the main screen once the first section's lists have loaded from the
 * backend. Prints what the screen shows and leaves a screenshot in target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherHandsOverToTheMainScreenWithImages() throws Exception {
        // Limiting the query to the app's own package keeps any other launcher out, so the size
        // check below counts only this manifest's entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity splash = launch(launcher, main);

        // Two seconds of idle time gives the launcher's hand-over the time it takes; the finishing
        // check proves it closed itself.
        idleFor(2000);
        assertTrue(splash.isFinishing());
        Activity activity = follow(splash);
        assertTrue(activity instanceof NewMainActivity);

        View root = activity.getWindow().getDecorView();
        // The list count is checked before indexing and the child count before getChildAt, so
        // polls made while the lists are still empty return false instead of throwing; the
        // drawable check waits for the first image download, not just the data.
        waitUntil("the images to load", () -> {
            List<RecyclerView> lists = shownLists(root);
            return !lists.isEmpty() && items(lists.get(0)) > 1 && lists.get(0).getChildCount() > 0
                    && ((ImageView) lists.get(0).getChildAt(0).findViewById(R.id.imageviewList)).getDrawable() != null;
        });
        String title = ((TextView) activity.findViewById(R.id.toolbartitletv)).getText().toString();
        Fragment section = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        System.out.println("Main screen: " + activity.getClass().getSimpleName() + ", title \"" + title + "\"");
        System.out.println("Section: " + section.getClass().getSimpleName());
        for (RecyclerView list : shownLists(root)) {
            System.out.println("List " + activity.getResources().getResourceEntryName(list.getId()) + ": " + items(list) + " items");
        }
        assertEquals("Mood Board", title);
        assertTrue(section instanceof ImagesFragment);

        // createBitmap rejects a zero width or height, so this relies on the window having been
        // laid out during the wait above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main_screen.png");
        // mkdirs creates target/screenshots on the first run and leaves an existing folder as it
        // is.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertFalse(shownLists(root).isEmpty());
    }
}
