package com.sydalix.shaadstutus.statuscollection.Utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.sydalix.shaadstutus.statuscollection.DpFrag.Cat_wise_dp_Inner;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.mehdi.Cat_wise_mahendi_Inner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

/**
 * The favourites kept on the device: what FavouritesTest doesn't reach, the check calls of each kind
 * and removal when nothing was ever saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference();

    /** Items as the app gets them: parsed from the backend's JSON. */
    private static <T> T item(Class<T> type, String idKey, String id) {
        return new Gson().fromJson("{\"" + idKey + "\":\"" + id + "\"}", type);
    }

    /** Nothing saved: not found. Saved: found by its id, and another id is not. */
    private <T> void assertChecks(Class<T> type, String idKey, BiConsumer<Context, T> add, BiPredicate<T, Context> check) {
        T saved = item(type, idKey, "7");
        assertFalse(check.test(saved, context));
        add.accept(context, saved);
        assertTrue(check.test(saved, context));
        assertFalse(check.test(item(type, idKey, "8"), context));
    }

    @Test
    public void removingFromAListNeverSavedKeepsItUnsavedAndEachKindsCheckFindsItsSavedIds() {
        prefs.removeFavorite(context, item(VideosResult.class, "s_id", "7"), 0);
        prefs.removeFavoriteImage(context, item(ImageList1.class, "im_id", "7"), 0);
        assertNull(prefs.getFavorites(context));
        assertNull(prefs.getFavoritesImage(context));

        assertChecks(VideosResult.class, "s_id", prefs::addFavorite, prefs::checkFavoriteItem);
        assertChecks(ImageList1.class, "im_id", prefs::addFavoriteImage, prefs::checkFavoriteItemImage);
        // DP and Mehndi favourites share their ids but not their lists
        assertChecks(Cat_wise_dp_Inner.class, "d_id", prefs::addFavoriteImagedp, prefs::checkFavoriteItemdp);
        assertChecks(Cat_wise_mahendi_Inner.class, "d_id", prefs::addFavoriteImagemehdi, prefs::checkFavoriteItemmehdi);
        assertChecks(GifDetails.class, "gf_id", prefs::addFavoritegif, prefs::checkFavoriteItemgif);
    }
}
