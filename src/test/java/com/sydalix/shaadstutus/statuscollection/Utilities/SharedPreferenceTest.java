package com.sydalix.shaadstutus.statuscollection.Utilities;

import static org.junit.Assert.assertEquals;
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

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Function;

/** The favourites kept on the device, for each kind of item, through SharedPreference. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference();

    /** Items as the app gets them: parsed from the backend's JSON. */
    private static <T> T item(Class<T> type, String idKey, String id) {
        return new Gson().fromJson("{\"" + idKey + "\":\"" + id + "\"}", type);
    }

    private <T> void addCheckRemove(Class<T> type, String idKey, BiConsumer<T, Integer> remove,
                                    BiConsumer<Context, T> add, BiPredicate<T, Context> check,
                                    Function<Context, List<T>> list, Function<T, String> id) {
        T first = item(type, idKey, "7");
        T second = item(type, idKey, "8");
        assertNull(list.apply(context));
        assertFalse(check.test(first, context));

        add.accept(context, first);
        add.accept(context, second);
        assertTrue(check.test(first, context));
        assertFalse(check.test(item(type, idKey, "9"), context));
        assertEquals(2, list.apply(context).size());

        remove.accept(first, 0);
        List<T> left = list.apply(context);
        assertEquals(1, left.size());
        assertEquals("8", id.apply(left.get(0)));
        assertFalse(check.test(first, context));
    }

    @Test
    public void statusFavourites() {
        addCheckRemove(VideosResult.class, "s_id", (v, i) -> prefs.removeFavorite(context, v, i),
                prefs::addFavorite, prefs::checkFavoriteItem, prefs::getFavorites, VideosResult::getS_id);
    }

    @Test
    public void imageFavourites() {
        addCheckRemove(ImageList1.class, "im_id", (v, i) -> prefs.removeFavoriteImage(context, v, i),
                prefs::addFavoriteImage, prefs::checkFavoriteItemImage, prefs::getFavoritesImage, ImageList1::getIm_id);
    }

    @Test
    public void dpFavourites() {
        addCheckRemove(Cat_wise_dp_Inner.class, "d_id", (v, i) -> prefs.removeFavoriteImage(context, v, i),
                prefs::addFavoriteImagedp, prefs::checkFavoriteItemdp, prefs::getFavoritesdpImage, Cat_wise_dp_Inner::getD_id);
        // DP and Mehndi favourites share their ids but not their lists
        assertNull(prefs.getFavoritesmehdiImage(context));
    }

    @Test
    public void mehndiFavourites() {
        addCheckRemove(Cat_wise_mahendi_Inner.class, "d_id", (v, i) -> prefs.removeFavoritemehdiImage(context, v, i),
                prefs::addFavoriteImagemehdi, prefs::checkFavoriteItemmehdi, prefs::getFavoritesmehdiImage, Cat_wise_mahendi_Inner::getD_id);
    }

    @Test
    public void gifFavourites() {
        addCheckRemove(GifDetails.class, "gf_id", (v, i) -> prefs.removeFavoritegif(context, v, i),
                prefs::addFavoritegif, prefs::checkFavoriteItemgif, prefs::getFavoritesgif, GifDetails::getGf_id);
    }

    @Test
    public void removingFromAListNeverSavedKeepsItUnsaved() {
        prefs.removeFavorite(context, item(VideosResult.class, "s_id", "7"), 0);
        prefs.removeFavoriteImage(context, item(ImageList1.class, "im_id", "7"), 0);
        assertNull(prefs.getFavorites(context));
        assertNull(prefs.getFavoritesImage(context));
    }
}
