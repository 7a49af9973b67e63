/*
 * Stores videos in a local SQLite database across three tables of identical layout, one each for
 * liked, disliked and downloaded entries. Each insert method copies fields from one of two video
 * model types into a row, stamps it with the time held by this helper, and reports success as a
 * boolean. Lookups and deletes identify a video by the combination of id, category and title, and
 * the list queries hand open cursors back to the caller. The schema is built in onCreate and
 * rebuilt from scratch in onUpgrade.
 */
package com.sydalix.shaadstutus.statuscollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydalix.shaadstutus.statuscollection.Model.ReletedVideoModel;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult1;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "video.db";
    public static final String TABLE_LIKE = "video_like";
    public static final String TABLE_DISLIKE = "video_dislike";
    public static final String TABLE_DOWNLOAD = "video_download";

    public static final String V_ID = "v_id";
    public static final String V_THUMBNAIL = "v_thumbnail";
    public static final String V_PATH = "v_path";
    public static final String V_VIEW = "v_view";
    public static final String V_LIKE = "v_like";
    public static final String V_DISLIKE = "v_dislike";
    public static final String V_DOWNLOAD = "v_download";
    public static final String V_CATEGORY = "v_category";
    public static final String V_TITLE = "v_title";
    public static final String V_VIDEO_DATE = "v_video_date";

    private Calendar c = Calendar.getInstance();
    /**
     * The pattern uses the default locale, so the month abbreviation and the AM/PM marker follow
     * the device language; with 12-hour hh, only the aa marker tells morning from afternoon.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
    /**
     * datetime is formatted once when the helper is constructed and never refreshed, so every
     * insert through the same instance records that same moment.
     */
    private String datetime = dateformat.format(c.getTime());


    public DatabaseHelper(Context context) {
        // Version 1 is passed here; raising it makes the framework call onUpgrade on the next
        // open.
        super(context, DATABASE_NAME, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables share this column list; v_size, v_language, v_language_id and
        // v_video_of_day are declared but no insert method here writes them, so they remain NULL.
        // Only ID is a key and nothing is unique, so the same video can be stored more than once.
        db.execSQL("create table " + TABLE_LIKE +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+V_ID+" TEXT,"+V_THUMBNAIL+" TEXT,"+V_PATH+" TEXT,v_size TEXT,"+V_VIEW+" TEXT,"+V_LIKE+" TEXT,"+V_DISLIKE+" TEXT,"+V_DOWNLOAD+" TEXT,"+V_CATEGORY+" TEXT,"+V_TITLE+" TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, "+V_VIDEO_DATE+" TEXT)");
        db.execSQL("create table " + TABLE_DISLIKE +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+V_ID+" TEXT,"+V_THUMBNAIL+" TEXT,"+V_PATH+" TEXT,v_size TEXT,"+V_VIEW+" TEXT,"+V_LIKE+" TEXT,"+V_DISLIKE+" TEXT,"+V_DOWNLOAD+" TEXT,"+V_CATEGORY+" TEXT,"+V_TITLE+" TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, "+V_VIDEO_DATE+" TEXT)");
        db.execSQL("create table " + TABLE_DOWNLOAD +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+V_ID+" TEXT,"+V_THUMBNAIL+" TEXT,"+V_PATH+" TEXT,v_size TEXT,"+V_VIEW+" TEXT,"+V_LIKE+" TEXT,"+V_DISLIKE+" TEXT,"+V_DOWNLOAD+" TEXT,"+V_CATEGORY+" TEXT,"+V_TITLE+" TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, "+V_VIDEO_DATE+" TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading drops every table with its rows and recreates them empty, so no stored likes,
        // dislikes or downloads survive a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIKE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISLIKE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }

    /**
     * Writes a ReletedVideoModel into the dislike table; v_dislike is left out of the row, as in
     * every insert except insertDownload(ReletedVideoModel).
     */
    public boolean insertDisLike(ReletedVideoModel reletedVideoModel){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,reletedVideoModel.getId());
        cv.put(V_THUMBNAIL,reletedVideoModel.getRelated_video_thumbnail());
        cv.put(V_PATH,reletedVideoModel.getVideo_url());
        cv.put(V_VIEW,reletedVideoModel.getView());
        cv.put(V_LIKE,reletedVideoModel.getLikes());
        cv.put(V_DOWNLOAD,reletedVideoModel.getDownloads());
        cv.put(V_CATEGORY,reletedVideoModel.getCategories());
        cv.put(V_TITLE,reletedVideoModel.getVideo_title());
        cv.put(V_VIDEO_DATE,datetime);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which is
        // mapped to false.
        long result = db.insert(TABLE_DISLIKE,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * Same row layout as the ReletedVideoModel overloads, but thumbnail, path, like count and
     * title come from getImageurl, getVideourl, getLike and getName.
     */
    public boolean insertLike(VideosResult1 model,String value){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,model.getId());
        cv.put(V_THUMBNAIL,model.getImageurl());
        cv.put(V_PATH,model.getVideourl());
        cv.put(V_VIEW,model.getView());
        cv.put(V_LIKE,model.getLike());
        cv.put(V_DOWNLOAD,model.getDownloads());
        cv.put(V_CATEGORY,model.getCategories());
        cv.put(V_TITLE,model.getName());
        cv.put(V_VIDEO_DATE,datetime);

        long result = db.insert(TABLE_LIKE,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }
    }

    public boolean insertLike(ReletedVideoModel model,String value){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,model.getId());
        cv.put(V_THUMBNAIL,model.getRelated_video_thumbnail());
        cv.put(V_PATH,model.getVideo_url());
        cv.put(V_VIEW,model.getView());
        cv.put(V_LIKE,model.getLikes());
        cv.put(V_DOWNLOAD,model.getDownloads());
        cv.put(V_CATEGORY,model.getCategories());
        cv.put(V_TITLE,model.getVideo_title());
        cv.put(V_VIDEO_DATE,datetime);

        long result = db.insert(TABLE_LIKE,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }

    }

    public boolean insertDisLike(VideosResult1 model){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,model.getId());
        cv.put(V_THUMBNAIL,model.getImageurl());
        cv.put(V_PATH,model.getVideourl());
        cv.put(V_VIEW,model.getView());
        cv.put(V_LIKE,model.getLike());
        cv.put(V_DOWNLOAD,model.getDownloads());
        cv.put(V_CATEGORY,model.getCategories());
        cv.put(V_TITLE,model.getName());
        cv.put(V_VIDEO_DATE,datetime);

        long result = db.insert(TABLE_DISLIKE,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }

    }

    public boolean insertDownload(VideosResult1 model){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,model.getId());
        cv.put(V_THUMBNAIL,model.getImageurl());
        cv.put(V_PATH,model.getVideourl());
        cv.put(V_VIEW,model.getView());
        cv.put(V_LIKE,model.getLike());
        cv.put(V_DOWNLOAD,model.getDownloads());
        cv.put(V_CATEGORY,model.getCategories());
        cv.put(V_TITLE,model.getName());
        cv.put(V_VIDEO_DATE,datetime);

        long result = db.insert(TABLE_DOWNLOAD,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * The only insert that also stores v_dislike, taken from getDislike.
     */
    public boolean insertDownload(ReletedVideoModel model){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(V_ID,model.getId());
        cv.put(V_THUMBNAIL,model.getRelated_video_thumbnail());
        cv.put(V_PATH,model.getVideo_url());
        cv.put(V_VIEW,model.getView());
        cv.put(V_LIKE,model.getLikes());
        cv.put(V_DISLIKE,model.getDislike());
        cv.put(V_DOWNLOAD,model.getDownloads());
        cv.put(V_CATEGORY,model.getCategories());
        cv.put(V_TITLE,model.getVideo_title());
        cv.put(V_VIDEO_DATE,datetime);

        long result = db.insert(TABLE_DOWNLOAD,null,cv);

        if(result == -1){
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * DESC on v_video_date compares the stored TEXT values character by character, so the order
     * follows the day-first pattern above, starting with the day of the month, not a numeric time.
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAllLikeVideo(){

        // A writable handle is taken even for reads; the first call to getWritableDatabase creates
        // or upgrades the database file if needed.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_LIKE+" ORDER BY v_video_date DESC",null);
    }

    /**
     * No ORDER BY is given, so SQLite returns rows in an unspecified order; the caller must close
     * the cursor.
     */
    public Cursor getAllDownloadVideo(){

        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_DOWNLOAD,null);
    }

    /**
     * True when at least one download row matches all three values exactly; the cursor is closed
     * on both branches before returning.
     */
    public boolean checkIsDownloaded(String v_id,String v_category,String v_title){

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_DOWNLOAD,null,V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ",new String[]{v_id,v_category,v_title},null,null,null);
        if(cursor.getCount() > 0){
            cursor.close();
            return true;
        }else {
            cursor.close();
            return false;
        }
    }

    /**
     * Checks the like table, using the same three-value match as checkIsDownloaded.
     */
    public boolean checkIsHistory(String v_id,String v_category,String v_title){

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_LIKE,null,V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ",new String[]{v_id,v_category,v_title},null,null,null);
        if(cursor.getCount() > 0){
            cursor.close();
            return true;
        }else {
            cursor.close();
            return false;
        }
    }

    public boolean checkIsHistoryDisLike(String v_id,String v_category,String v_title){

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_DISLIKE,null,V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ",new String[]{v_id,v_category,v_title},null,null,null);
        if(cursor.getCount() > 0){
            cursor.close();
            return true;
        }else {
            cursor.close();
            return false;
        }
    }

    /**
     * Deletes every like row matching id, category and title together, so duplicate rows for one
     * video go at once; a row differing in any one of the three stays.
     */
    public void deleteLikeVideo(String v_id,String v_category,String v_title){

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_LIKE,V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ",new String[]{v_id,v_category,v_title});
    }

    /**
     * Same match as deleteLikeVideo, applied to the download table; the count of deleted rows
     * returned by delete is discarded.
     */
    public void deleteDownloadVideo(String v_id,String v_category,String v_title){

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_DOWNLOAD,V_ID + " =? AND " + V_CATEGORY + " = ? AND " + V_TITLE + " = ? ",new String[]{v_id,v_category,v_title});

    }


}
