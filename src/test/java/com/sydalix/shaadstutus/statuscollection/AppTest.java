package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/**
 * Runs the app's screens as the Android host does, against the stand-in backend: an activity is
 * created from its intent, the activities it starts are created in turn, and the main looper runs
 * until the backend's answers have been shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /** Every test ends with the backend answering again. */
    @After
    public void backendUp() {
        TestBackend.fail(0);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that `from` has asked the host to start, created as the host would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, and lets the backend answer, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request the app has sent through its Retrofit client and its Volley queue
     * is answered, and the callbacks have run.
     */
    protected static void callsAnswered() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitVideoApiBaseUrl.getClient().callFactory()).dispatcher();
        Object queue = ReflectionHelpers.getField(MyApplication.getAppInstance(), "mRequestQueue");
        waitUntil("the replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && (queue == null || ((Set<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Once the requests in flight are answered, makes the backend answer as TestBackend.fail(how)
     * says, so that only the requests sent from now on meet it.
     */
    protected static void backendFails(int how) {
        callsAnswered();
        TestBackend.fail(how);
    }

    /**
     * Scrolls a list at page 1 to its end while the backend answers 500, until the failed reply
     * for page 2 (currentPage is then 2) has been handled.
     */
    protected static void failNextPage(RecyclerView list, IntSupplier currentPage) {
        backendFails(500);
        toEnd(list);
        assertEquals(2, currentPage.getAsInt());
        callsAnswered();
        backendFails(0);
    }

    /** Scrolls the list from its top to its end, as a user's swipe does. */
    protected static void toEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idleFor(100);
        list.scrollBy(0, 100000);
    }

    /** Lets the looper run for the given time, as the device's clock would. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The lists on screen under `root` (not those of pages beside the one shown), in layout order. */
    protected static List<RecyclerView> shownLists(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        return lists;
    }

    private static void collect(View view, List<RecyclerView> lists) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    protected static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Creates the manifest's content providers, as the host does when the app starts; Robolectric
     * leaves them uncreated, and Picasso.get() needs its PicassoProvider.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    /**
     * Lets the clock run on and draws one frame of the activity, as the host's screen would:
     * animations driven by drawing (e.g. a ViewPager's scroll to the page a tab chose) end.
     */
    protected static void drawFrame(Activity activity) {
        idleFor(1000);
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
