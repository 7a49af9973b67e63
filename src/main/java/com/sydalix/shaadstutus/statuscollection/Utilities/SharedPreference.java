/*
 * Keeps the app's small saved values and five favourites lists in one private SharedPreferences
 * file named by PREFS_NAME. Scalar values such as the index, user id and contact details go
 * through static save and get pairs under fixed keys. Each favourites list is held as one Gson
 * JSON string under its own FAVORITES key. Adding or removing a favourite reads and parses the
 * whole stored list through the matching get method, changes it in memory, then writes the whole
 * list back through the matching save method. Membership checks scan that freshly parsed list by
 * id.
 */
package com.sydalix.shaadstutus.statuscollection.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydalix.shaadstutus.statuscollection.DpFrag.Cat_wise_dp_Inner;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.mehdi.Cat_wise_mahendi_Inner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scalar methods are static and the favourites methods are instance methods, so callers need
 * an instance only for favourites. The class has no instance fields, so every instance reads and
 * writes the same stored data.
 */
public class SharedPreference {

    /**
     * Name of the single preferences file that every method here opens. The scalar keys and the
     * FAVORITES keys therefore share one namespace and must stay distinct.
     */
    public static final String PREFS_NAME = "Stories";
    /**
     * Key of the video favourites JSON; FAVORITES1 to FAVORITES4 hold the gif, image, dp and mehdi
     * lists in the same way. Changing any of these strings leaves data already saved under the old
     * string unread.
     */
    public static final String FAVORITES = "Stories_Favorite";
    public static final String FAVORITES1 = "gif_Favorite";
    public static final String FAVORITES2 = "Image_Favorite";
    public static final String FAVORITES3 = "dp_Favorite";
    public static final String FAVORITES4 = "mehdi_Favorite";




    //index
    public static void savedata(Context context, int cont){
        // The same private file the favourites methods open. commit() writes synchronously on
        // the calling thread and its result is ignored.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as an int under "index", the same key gatdata reads.
        editor.putInt("index", cont);
        editor.commit();
    }
    /**
     * Returns the last value savedata stored, or 0 when none was ever saved, so 0 is also what a
     * first run sees.
     */
    public static int gatdata(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getInt("index", 0);
    }

    //user id
    public static void saveuserid(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("saveuserid", cont);
        editor.commit();
    }
    /**
     * Defaults to the empty string rather than null, unlike the other string getters here, so
     * callers must test for emptiness, not null, to detect a missing id.
     */
    public static String gatuserid(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return  settings.getString("saveuserid","");
    }


    public static void savedatalog(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("datalog", cont);
        editor.commit();
    }
    /**
     * Returns null until savedatalog has stored something; gatname, gatstatus, getemail and
     * getnumber have the same null default.
     */
    public static String gatdatalog(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getString("datalog",null);
    }


    //user name
    public static void savename(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Displayname", cont);
        editor.commit();
    }
    public static String gatname(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getString("Displayname",null);
    }

    //status
    public static void savestatus(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("status", cont);
        editor.commit();
    }
    public static String gatstatus(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getString("status",null);
    }

    //Email
    public static String getemail(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getString("E_mail",null);
    }
    /**
     * Writes under "E_mail", the exact key getemail reads; savenumber and getnumber pair up the
     * same way on "Number".
     */
    public static void saveemail(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("E_mail", cont);
        editor.commit();
    }



    //mobile
    public static String getnumber(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return   settings.getString("Number",null);
    }
    public static void savenumber(Context context, String cont){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Number", cont);
        editor.commit();
    }


    //favourite stories video

    public void saveFavorites(Context context, List<VideosResult> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // Serialises the whole list on every save, so the cost grows with the list size. An empty
        // list becomes "[]" and reads back as an empty list, not null.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);
        // favorites must be non-null here, because its size is read for this log line before
        // anything is written.
        Log.d("SharedPreference","size: " +favorites.size() + " " + jsonFavorites );
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getFavorites call right after this already sees the new list.
        editor.apply();
    }

    public void addFavorite(Context context, VideosResult favorite) {
        // Read-modify-write: fetches the stored list, appends the item and saves the whole list
        // again. There is no duplicate test, so a caller that needs each s_id once must ask
        // checkFavoriteItem first.
        List<VideosResult> favorites = getFavorites(context);
        if (favorites == null) {

            // First favourite ever: the key is absent and getFavorites returned null, so the list
            // starts empty.
            favorites = new ArrayList<VideosResult>();
        }
        Toast.makeText(context,"Added SuccessFully",Toast.LENGTH_SHORT).show();
        // The item is appended at the end, so its index for removeFavorite is the old size. For
        // example, in a stored list of 2 the new item gets position 2.
        favorites.add(favorite);
        saveFavorites(context, favorites);
    }



    public void removeFavorite(Context context, VideosResult favorite, int position) {
        // position is an index in the list getFavorites returns, not an id. Out of range throws
        // IndexOutOfBoundsException and nothing is saved. Nothing happens when no favourites were
        // ever stored.
        ArrayList<VideosResult> favorites = getFavorites(context);
        if (favorites != null) {
            // Because position is an int, remove(int) is chosen and deletes by index, shifting
            // later items down by one. For example, removing 1 from [A, B, C] leaves [A, C], with
            // C now at 1.
            favorites.remove(position);
            Toast.makeText(context, " Removed From Favorites\n" +
                    " Refreshing"
                    , Toast.LENGTH_SHORT).show();

            saveFavorites(context, favorites);
        }
    }

    /**
     * Two items match when their s_id strings are equal. p1's id must be non-null; a null id on p2
     * simply gives false.
     */
    public boolean check(VideosResult p1, VideosResult p2) {
        if (p1.getS_id().equals(p2.getS_id())) {
            return true;
        }
        return false;
    }

    /**
     * Parses a new list from the stored JSON on every call, so changing the returned list stores
     * nothing until a save method runs.
     */
    public ArrayList<VideosResult> getFavorites(Context context) {
        SharedPreferences settings;
        List<VideosResult> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            // The TypeToken keeps the element type at runtime, so Gson builds VideosResult objects
            // inside an ArrayList. That is also why the cast below holds.
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<VideosResult>>() {}.getType());

            return (ArrayList<VideosResult>) favorites;
        } else

        {
            // Null means the key was never written, and callers must handle it, as addFavorite and
            // checkFavoriteItem do.
            Log.d("GetFavourites",settings.toString() + " null");
            return null;
        }
    }

    /**
     * Linear scan by s_id. For example, with stored ids "4" and "9", checking "9" returns true
     * after two comparisons and checking "7" returns false after both. With no stored list the
     * result is false. Each stored item's id must be non-null.
     */
    public boolean checkFavoriteItem(VideosResult checkProduct, Context context) {

        boolean check = false;
        List<VideosResult> favorites = getFavorites(context);
        if (favorites != null) {
            for (VideosResult product : favorites) {
                if (product.getS_id().equals(checkProduct.getS_id())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }



    //favourite gif
    public void saveFavoritesgif(Context context, List<GifDetails> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        // Gif favourites follow the same pattern under FAVORITES1 but skip the size log. Here a
        // null list is stored as the JSON text null, which getFavoritesgif reads back as null.
        editor.putString(FAVORITES1, jsonFavorites);
        editor.apply();
    }

    public void addFavoritegif(Context context, GifDetails favorite) {
        // Appends without a duplicate test; checkFavoriteItemgif is the check by gf_id.
        List<GifDetails> favorites = getFavoritesgif(context);
        if (favorites == null)
            favorites = new ArrayList<GifDetails>();
        Toast.makeText(context,"Added SuccessFully",Toast.LENGTH_SHORT).show();
        favorites.add(favorite);
        saveFavoritesgif(context, favorites);
    }



    /**
     * position indexes the list in the stored order that getFavoritesgif returns. An index outside
     * 0 to size-1 throws before anything is saved.
     */
    public void removeFavoritegif(Context context, GifDetails favorite, int position) {
        ArrayList<GifDetails> favorites = getFavoritesgif(context);
        if (favorites != null) {
            favorites.remove(position);
            Toast.makeText(context, " Removed From Favorites\n" +
                    " Refreshing"
                    , Toast.LENGTH_SHORT).show();
            saveFavoritesgif(context, favorites);
        }
    }

    public boolean checkgif(GifDetails p1, GifDetails p2) {
        // Matches on gf_id; p1's id must be non-null.
        if (p1.getGf_id().equals(p2.getGf_id())) {
            return true;
        }
        return false;
    }

    public ArrayList<GifDetails> getFavoritesgif(Context context) {
        SharedPreferences settings;
        List<GifDetails> favorites;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns null only when FAVORITES1 was never written; an emptied list comes back as an
        // empty list.
        if (settings.contains(FAVORITES1)) {
            String jsonFavorites = settings.getString(FAVORITES1, null);
            Gson gson = new Gson();
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<GifDetails>>() {}.getType());
            return (ArrayList<GifDetails>) favorites;
        } else
            return null;
    }

    public boolean checkFavoriteItemgif(GifDetails checkProduct, Context context) {
        boolean check = false;
        List<GifDetails> favorites = getFavoritesgif(context);
        if (favorites != null) {
            for (GifDetails product : favorites) {
                // Same scan as checkFavoriteItem, keyed on gf_id; the first match ends the loop.
                if (product.getGf_id().equals(checkProduct.getGf_id())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    //image favourites

    public void saveFavoritesImage(Context context, List<ImageList1> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        // Image favourites live under FAVORITES2 with the same JSON layout.
        editor.putString(FAVORITES2, jsonFavorites);
        editor.apply();
    }

    public void addFavoriteImage(Context context, ImageList1 favorite) {
        List<ImageList1> favorites = getFavoritesImage(context);
        if (favorites == null)
            favorites = new ArrayList<ImageList1>();
        Toast.makeText(context,"Added SuccessFully",Toast.LENGTH_SHORT).show();
        favorites.add(favorite);
        saveFavoritesImage(context, favorites);
    }



    /**
     * Overloaded with the dp remover below. Java picks the overload from the static type of
     * favorite, so passing a Cat_wise_dp_Inner changes the FAVORITES3 list instead of this one.
     */
    public void removeFavoriteImage(Context context, ImageList1 favorite, int position) {
        ArrayList<ImageList1> favorites = getFavoritesImage(context);
        if (favorites != null) {
            favorites.remove(position);
            Toast.makeText(context, " Removed From Favorites\n" +
                    " Refreshing"
                    , Toast.LENGTH_SHORT).show();
            saveFavoritesImage(context, favorites);
        }
    }

    /**
     * One of three checkImage overloads: this one compares im_id, while the dp and mehdi ones
     * compare d_id.
     */
    public boolean checkImage(ImageList1 p1, ImageList1 p2) {
        if (p1.getIm_id().equals(p2.getIm_id())) {
            return true;
        }
        return false;
    }

    public ArrayList<ImageList1> getFavoritesImage(Context context) {
        SharedPreferences settings;
        List<ImageList1> favorites;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(FAVORITES2)) {
            String jsonFavorites = settings.getString(FAVORITES2, null);
            Gson gson = new Gson();
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<ImageList1>>() {}.getType());

            return (ArrayList<ImageList1>) favorites;
        } else
            return null;
    }

    public boolean checkFavoriteItemImage(ImageList1 checkProduct, Context context) {
        boolean check = false;
        List<ImageList1> favorites = getFavoritesImage(context);
        if (favorites != null) {
            for (ImageList1 product : favorites) {
                // Scan keyed on im_id; it returns false when no image list is stored.
                if (product.getIm_id().equals(checkProduct.getIm_id())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    //dp favourites
    public void saveFavoritesdpImage(Context context, List<Cat_wise_dp_Inner> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        // dp favourites are stored under FAVORITES3.
        editor.putString(FAVORITES3, jsonFavorites);
        editor.apply();
    }

    public void addFavoriteImagedp(Context context, Cat_wise_dp_Inner favorite) {
        List<Cat_wise_dp_Inner> favorites = getFavoritesdpImage(context);
        if (favorites == null)
            favorites = new ArrayList<Cat_wise_dp_Inner>();
        Toast.makeText(context,"Added SuccessFully",Toast.LENGTH_SHORT).show();
        favorites.add(favorite);
        saveFavoritesdpImage(context, favorites);
    }



    /**
     * Same name as the image remover but edits the dp list; the argument type alone decides which
     * list changes.
     */
    public void removeFavoriteImage(Context context, Cat_wise_dp_Inner favorite, int position) {
        ArrayList<Cat_wise_dp_Inner> favorites = getFavoritesdpImage(context);
        if (favorites != null) {
            favorites.remove(position);
            Toast.makeText(context, " Removed From Favorites\n" +
                    " Refreshing"
                    , Toast.LENGTH_SHORT).show();
            saveFavoritesdpImage(context, favorites);
        }
    }

    public boolean checkImage(Cat_wise_dp_Inner p1, Cat_wise_dp_Inner p2) {
        // Compares d_id, not im_id. The overload is chosen at compile time from the declared
        // argument types.
        if (p1.getD_id().equals(p2.getD_id())) {
            return true;
        }
        return false;
    }

    public ArrayList<Cat_wise_dp_Inner> getFavoritesdpImage(Context context) {
        SharedPreferences settings;
        List<Cat_wise_dp_Inner> favorites;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Reads FAVORITES3 and returns null when nothing was ever saved there.
        if (settings.contains(FAVORITES3)) {
            String jsonFavorites = settings.getString(FAVORITES3, null);
            Gson gson = new Gson();
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<Cat_wise_dp_Inner>>() {}.getType());

            return (ArrayList<Cat_wise_dp_Inner>) favorites;
        } else
            return null;
    }

    public boolean checkFavoriteItemdp(Cat_wise_dp_Inner checkProduct, Context context) {
        boolean check = false;
        List<Cat_wise_dp_Inner> favorites = getFavoritesdpImage(context);
        if (favorites != null) {
            for (Cat_wise_dp_Inner product : favorites) {
                // Scan keyed on d_id over the dp list only, so a mehdi item with the same d_id
                // does not count.
                if (product.getD_id().equals(checkProduct.getD_id())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    //mehdi favourites
    public void saveFavoritesmehdiImage(Context context, List<Cat_wise_mahendi_Inner> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        // Mehdi favourites are stored under FAVORITES4, separate from the dp list even though both
        // types compare by d_id.
        editor.putString(FAVORITES4, jsonFavorites);
        editor.apply();
    }

    public void addFavoriteImagemehdi(Context context, Cat_wise_mahendi_Inner favorite) {
        List<Cat_wise_mahendi_Inner> favorites = getFavoritesmehdiImage(context);
        if (favorites == null)
            favorites = new ArrayList<Cat_wise_mahendi_Inner>();
        Toast.makeText(context,"Added SuccessFully",Toast.LENGTH_SHORT).show();
        favorites.add(favorite);
        saveFavoritesmehdiImage(context, favorites);
    }



    public void removeFavoritemehdiImage(Context context, Cat_wise_mahendi_Inner favorite, int position) {
        ArrayList<Cat_wise_mahendi_Inner> favorites = getFavoritesmehdiImage(context);
        if (favorites != null) {
            // Index-based removal as in the other lists; an out-of-range position throws before
            // the save.
            favorites.remove(position);
            Toast.makeText(context, " Removed From Favorites\n" +
                    " Refreshing"
                    , Toast.LENGTH_SHORT).show();
            saveFavoritesmehdiImage(context, favorites);
        }
    }

    public boolean checkImage(Cat_wise_mahendi_Inner p1, Cat_wise_mahendi_Inner p2) {
        // Matches Cat_wise_mahendi_Inner items on their own d_id; p1's id must be non-null.
        if (p1.getD_id().equals(p2.getD_id())) {
            return true;
        }
        return false;
    }

    public ArrayList<Cat_wise_mahendi_Inner> getFavoritesmehdiImage(Context context) {
        SharedPreferences settings;
        List<Cat_wise_mahendi_Inner> favorites;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(FAVORITES4)) {
            String jsonFavorites = settings.getString(FAVORITES4, null);
            Gson gson = new Gson();
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<Cat_wise_mahendi_Inner>>() {}.getType());

            return (ArrayList<Cat_wise_mahendi_Inner>) favorites;
        } else
            return null;
    }

    public boolean checkFavoriteItemmehdi(Cat_wise_mahendi_Inner checkProduct, Context context) {
        boolean check = false;
        List<Cat_wise_mahendi_Inner> favorites = getFavoritesmehdiImage(context);
        if (favorites != null) {
            for (Cat_wise_mahendi_Inner product : favorites) {
                // Same scan keyed on d_id over FAVORITES4; with no stored list the result is
                // false.
                if (product.getD_id().equals(checkProduct.getD_id())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }



}
