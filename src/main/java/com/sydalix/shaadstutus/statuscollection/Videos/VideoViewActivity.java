/*
 * Plays one video handed over from an earlier screen, shows its view and like counts, lists
 * related videos, and lets the user like, dislike, download and share the current clip. onCreate
 * reads the VideosResult extra, starts GiraffePlayer, sends two Volley GET requests whose replies
 * fill the counters and the related list, and wires every button. Tapping a related item rewrites
 * the shared fields (flag, pos, VideoURL, name, video_id, file, downloaded), so later like,
 * dislike, download and share clicks act on that item instead of the opened one. Downloads run in
 * one of two AsyncTasks that write the clip into the "Video Song Status" folder on external
 * storage, record it through DatabaseHelper, report it to the server, and then open the share
 * chooser picked by the status code that the clicked button stored. Like, dislike and download
 * history is kept locally through DatabaseHelper and reported with GET URLs built on
 * Constants.baseurl.
 */
package com.sydalix.shaadstutus.statuscollection.Videos;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.Adapter.RecyclerViewAdpater;
import com.sydalix.shaadstutus.statuscollection.DatabaseHelper;
import com.sydalix.shaadstutus.statuscollection.Model.ReletedVideoModel;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RecyclerTouchListener;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.ConnectionDetector;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

/**
 * Screen state lives in plain fields shared by the click handlers, the two download tasks and the
 * Volley callbacks. All of these run on the main thread except doInBackground and the polling
 * threads, which read VideoURL, name, video_title and file, and touch bnp only through
 * runOnUiThread.
 */
public class VideoViewActivity extends AppCompatActivity implements OnProgressBarListener {

    private static final String TAG = "MainActivity";
    /**
     * Set only by the orientation listener, to 0 or Configuration.ORIENTATION_PORTRAIT. It records
     * which side of the 45/315 degree boundary the device was last seen on, so each crossing is
     * handled once rather than on every sensor event.
     */
    int savedOrientation;
    SensorManager sensorManager;
    private NumberProgressBar bnp;
    /**
     * Related videos parsed from the video_id reply. The RecyclerView adapter is built over this
     * same list, so a tap position, and the pos copied from it, index it directly. The shown code
     * only appends to it.
     */
    ArrayList<ReletedVideoModel> arrayList = new ArrayList();
    int i = 0;
    RecyclerView rv;
    String thumbnailimageurl;
    ImageView gobackbtn;
    ImageView intsa, hike, downloadvideo, share, whatsappshare, facebookshare, messengershare;
    TextView playedvideoname;
    RecyclerViewAdpater adapter;
    String name;
    String VideoURL;
    String openedVideoUrl;
    String escapedVideoUrl;
    LinearLayout linear;
    ImageView imgShareWhatsandroid;
    ImageView imgCancelDownload, iv_dislike, iv_like;
    LinearLayout layoutProgress;
    TextView tv_dislike, tv_like, tv_view;
    private TextView tv_viewcount;
    LinearLayoutManager linearLayoutManager;
    int id;
    private static final int PAGE_START = 1;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 14;
    private int currentPage = PAGE_START;
    private VideoService movieService;

    private ProgressDialog pDialog;

    /**
     * Share-target codes. A share button stores one in status before it starts a download, so
     * onPostExecute knows which chooser to open once the file exists. status starts at 0, which
     * matches none of them, so a download from the plain download button opens no chooser unless
     * an earlier share click left a code behind.
     */
    int HIKE = 1;
    int INSTA = 2;
    int SHARE = 3;
    int WTSAPP = 4;
    int FACEBOOK = 5;
    int MESSENGER = 6;
    int status;
    /**
     * file and file1 are built as a pair, from the same folder and the same videoFileName call, so
     * they name one path. file1 is only tested for existence, while file is what the download
     * tasks write and the share buttons send.
     */
    File file, file1;

    long startTime;

    /**
     * True once the current clip exists on disk or a download task has finished. The share buttons
     * use it to choose between sending the file at once and downloading it first.
     */
    boolean downloaded = false;

    private String video_title, video_url;
    private String view, likes, dislike, downloads;

    private String video_id;

    private DatabaseHelper dbhelper;

    private ConnectionDetector connectionDetector;

    /**
     * Static, so it holds the object from the most recent launch of this screen. Direct-mode like,
     * dislike and download bookkeeping reads it.
     */
    private static VideosResult1 resultOb;
    /**
     * Either "direct", acting on resultOb, or "related", acting on arrayList.get(pos). A
     * related-item tap sets "related", and nothing in this class sets it back, so after such a tap
     * the opened video's record is no longer used by the like, dislike and download handlers.
     */
    private String flag = "direct";
    private int pos;
    private String userid;
    private String dateToStr;

    private NativeAd nativeAd;
    LinearLayout nativeAdContainer;

    /**
     * Created in onCreate before anything plays. The null checks in the lifecycle callbacks guard
     * against calls that arrive before that point.
     */
    GiraffePlayer player;
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only for configuration changes the activity is declared to handle
        // itself. Forwarding the change lets the player lay itself out for the new configuration
        // instead of the activity being recreated.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOSENSOR makes the window ignore the physical sensor. The orientation listener below
        // requests the same value again at each crossing of the portrait band.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_video_view);
        player = new GiraffePlayer(this);

        // Default VM policy, so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The user id saved by an earlier screen, or "0" when none is stored. Only the transaction
        // and wallet POST bodies send it.
        SharedPreferences myPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        userid = myPrefs.getString("userid", "0");

        // The caller must put a VideosResult under the "VideosResult" key. The lines below
        // dereference resultOb without a null check, so a launch without it throws a
        // NullPointerException at getVideourl.
        resultOb = (VideosResult1) getIntent().getSerializableExtra("VideosResult");

        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

        // SplashActivity.native_ad supplies the placement id. The listener is attached before
        // loadAd is called, so no load callback can be missed.
        nativeAd = new NativeAd(this, SplashActivity.native_ad);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Race condition, load() called again before last ad was displayed
                    return;
                }
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(VideoViewActivity.this, nativeAd);
                // LayoutParams sizes are in pixels, so the ad view fills the container's width and
                // is a fixed 500 pixels tall whatever the screen density.
                nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();

        // requestForBannerAd has an empty body, so this call has no effect.
        requestForBannerAd();

        dbhelper = new DatabaseHelper(this);
        connectionDetector = new ConnectionDetector(this);

        // The opened video's URL, title and id come only from resultOb. The server replies below
        // change the counters and the shared title and URL fields, but not these starting values.
        openedVideoUrl = resultOb.getVideourl();

        name = resultOb.getName();

        layoutProgress = (LinearLayout) findViewById(R.id.layoutProgress);
        imgShareWhatsandroid = findViewById(R.id.imgShareWhatsandroid);
        imgCancelDownload = findViewById(R.id.imgCancelDownload);

        tv_dislike = (TextView) findViewById(R.id.tv_dislike);
        tv_like = (TextView) findViewById(R.id.tv_like);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_dislike = (ImageView) findViewById(R.id.iv_dislike);
        tv_viewcount = (TextView) findViewById(R.id.tv_view);

        Bundle extras = getIntent().getExtras();
        video_id = resultOb.getId();

        // Only spaces are escaped: "my clip.mp4" becomes "my%20clip.mp4". The players and the
        // download tasks use VideoURL, which keeps the raw spaces.
        escapedVideoUrl = openedVideoUrl.replace(" ", "%20");

        VideoURL = openedVideoUrl;

        // Playback starts before either server reply arrives. The later replies update only the
        // counters and the related list, not the clip that is playing.
        player.play(resultOb.getVideourl());
        final Handler handler = new Handler();
        // Initialize the RecyclerView
        rv = (RecyclerView) findViewById(R.id.recwallper);

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(horizontalLayoutManager);
        tv_like.setText(resultOb.getLike());
        tv_viewcount.setText(resultOb.getView());
        // Both URLs need a numeric id. Integer.parseInt throws NumberFormatException for a value
        // such as "12a", and nothing here catches it. The first reply refreshes the like and view
        // labels, and the second does the same and also fills the related list.
        if (connectionDetector.isConnectingToInternet()) {
            makeJsonObjectRequestSingleVideo(Constants.baseurl + "video_view&videos_id=" + Integer.parseInt(video_id));
            makeJsonObjectRequestSingleVideo1(Constants.baseurl + "video_id&video_id=" + Integer.parseInt(video_id));
        } else {
            Toast.makeText(VideoViewActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

        }

        gobackbtn = (ImageView) findViewById(R.id.gobackbtn);
        gobackbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });
        playedvideoname = (TextView) findViewById(R.id.playedvideoname);
        linear = (LinearLayout) findViewById(R.id.linear);
        // The share row is made visible up front. ProgressBackDownload sets it visible again after
        // a download, so it stays shown either way.
        linear.setVisibility(View.VISIBLE);
        bnp = (NumberProgressBar) findViewById(R.id.numberbar1);
        intsa = findViewById(R.id.instavideo);
        hike = findViewById(R.id.hikevideo);
        downloadvideo = findViewById(R.id.downloadvideo);
        share = findViewById(R.id.sharevideo);
        whatsappshare = findViewById(R.id.whatsappvideo);
        facebookshare = findViewById(R.id.facebook);
        messengershare = findViewById(R.id.messenger);

        // Touches only the progress views. A running task still ends in onPostExecute, which hides
        // this same row again when it finishes.
        imgCancelDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutProgress.setVisibility(View.GONE);
                bnp.setProgress(0);
            }
        });


        // Listens to raw sensor angles at game rate. When the angle leaves the portrait band while
        // savedOrientation is portrait, or enters it while savedOrientation is 0, the listener
        // flips savedOrientation and requests NOSENSOR again. Starting from 0, readings of 30, 20
        // and 90 degrees give requests at 30 and at 90 only.
        OrientationEventListener eventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_GAME) {

            @Override
            public void onOrientationChanged(int orientation) {

                boolean isPortrait =
                        isPortrait(orientation);
                if (!isPortrait
                        && savedOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    savedOrientation = 0;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else if (isPortrait
                        && savedOrientation == 0) {
                    savedOrientation = Configuration.ORIENTATION_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
            }
        };
        // canDetectOrientation is false on devices without a suitable sensor, and then the
        // listener is not enabled. Any exception from enable is printed and ignored.
        if (eventListener.canDetectOrientation() == true) {
            try {
                eventListener.enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        playedvideoname.setText(name);

        // The initial download state comes from disk. If a file with this title already exists,
        // the download button is shown as complete and disabled, and the share buttons will send
        // that file without downloading.
        file = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(resultOb.getName()));
        file1 = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(resultOb.getName()));
        if (!file1.exists()) {

            downloadvideo.setImageResource(R.drawable.downloadcolor);
            downloadvideo.setEnabled(true);


        } else {
            downloadvideo.setImageResource(R.drawable.ic_download_complete);

            downloadvideo.setEnabled(false);
            downloaded = true;
        }


        // Not cancelable, so it stays up until hidepDialog runs in onPostExecute. Only the share
        // buttons show it; the plain download button shows the progress row instead.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // Creates the folder that both download paths write into, so the FileOutputStream on file
        // finds its parent directory. mkdirs also creates any missing parents and returns false,
        // without throwing, if it cannot.
        if (!new File(Environment.getExternalStorageDirectory() + "/Video Song Status").exists()) {
            File videoDirectory = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/");
            videoDirectory.mkdirs();
        }
        startTime = System.currentTimeMillis();

        // Shows the number bar and the progress row, then picks the task by flag: direct mode
        // downloads with the opened video's bookkeeping, and related mode with arrayList.get(pos).
        // status is left as it is, so the finished task opens a chooser only if a share button set
        // a code earlier.
        downloadvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bnp.setVisibility(View.VISIBLE);
                layoutProgress.setVisibility(View.VISIBLE);

                if (flag.equalsIgnoreCase("direct")){
                    new ProgressBackDownload().execute(VideoURL);
                }else if (flag.equalsIgnoreCase("related")){
                    new ProgressBackDownloadRelated().execute(VideoURL);
                }
            }
        });
        hike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {

                    Uri videoUri = Uri.fromFile(file);
                    Intent hike = new Intent(android.content.Intent.ACTION_SEND);
                    hike.setType("video/*");
                    hike.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    hike.putExtra(Intent.EXTRA_STREAM, videoUri);
                    hike.setPackage("com.bsb.hikeicon");
                    hike.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(hike, "Share Video..."));
                } else {

                    showpDialog();
                    status = HIKE;
                    new ProgressBackDownload().execute(VideoURL);
                }


            }
        });
        intsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {
                    Uri videoUri = Uri.fromFile(file);
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("video/*");
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(instagramIntent, "Share Video..."));
                } else {
                    showpDialog();
                    status = INSTA;
                    new ProgressBackDownload().execute(VideoURL);
                }

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {

                    Uri videoUri = Uri.fromFile(file);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(shareIntent, "Share Video..."));
                } else {

                    showpDialog();
                    status = SHARE;
                    new ProgressBackDownload().execute(VideoURL);
                }


            }
        });
        // Sends to the same package, and stores the same WTSAPP code, as the whatsappshare button
        // below.
        imgShareWhatsandroid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {
                    Uri videoUri = Uri.fromFile(file);
                    Intent sharatz = new Intent(Intent.ACTION_SEND);
                    sharatz.setType("video/*");
                    sharatz.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharatz.putExtra(Intent.EXTRA_STREAM, videoUri);
                    sharatz.setPackage("com.whatsapp");
                    sharatz.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(sharatz, "Share Video..."));
                } else {
                    showpDialog();
                    status = WTSAPP;
                    new ProgressBackDownload().execute(VideoURL);
                }

            }
        });
        whatsappshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {
                    Uri videoUri = Uri.fromFile(file);
                    Intent shere = new Intent(Intent.ACTION_SEND);
                    shere.setType("video/*");
                    shere.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shere.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shere.setPackage("com.whatsapp");
                    shere.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(shere, "Share Video..."));
                } else {
                    showpDialog();
                    status = WTSAPP;
                    new ProgressBackDownload().execute(VideoURL);
                }

            }
        });
        // After a download, the FACEBOOK code is turned back into this same package by
        // sharePackage.
        facebookshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {
                    Uri videoUri = Uri.fromFile(file);
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("video/*");
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    facebookIntent.setPackage("com.facebook.katana");
                    facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(facebookIntent, "Share Video..."));
                } else {
                    showpDialog();
                    status = FACEBOOK;
                    new ProgressBackDownload().execute(VideoURL);
                }

            }
        });
        // After a download, the MESSENGER code is turned back into this same package by
        // sharePackage.
        messengershare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (downloaded) {
                    Uri videoUri = Uri.fromFile(file);
                    Intent sharatz = new Intent(Intent.ACTION_SEND);
                    sharatz.setType("video/*");
                    sharatz.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharatz.putExtra(Intent.EXTRA_STREAM, videoUri);
                    sharatz.setPackage("com.facebook.orca");
                    sharatz.putExtra(android.content.Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                    startActivity(Intent.createChooser(sharatz, "Share Video..."));
                } else {
                    showpDialog();
                    status = MESSENGER;
                    new ProgressBackDownload().execute(VideoURL);
                }

            }
        });

        // Switches the screen to a related video. The handler asks the server for that item's
        // counters, sets the like and dislike icons from local history, plays the new URL,
        // rebuilds the file paths and the download state, and sets flag and pos so that later
        // handlers act on arrayList.get(position).
        rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ReletedVideoModel iformation = arrayList.get(position);
                // The reply to this request overwrites tv_like and tv_viewcount, so the values set
                // from the list item below last only until it arrives.
                makeJsonObjectRequestSingleVideo(Constants.baseurl + "video_view&videos_id=" + Integer.parseInt(arrayList.get(position).getId()));
                // checkIsHistory and checkIsHistoryDisLike match on id, category and title
                // together. A true result shows the red icon.
                if (!dbhelper.checkIsHistory(arrayList.get(position).getId(), arrayList.get(position).getCategories(), arrayList.get(position).getVideo_title())) {
                    iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
                }else {
                    iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                }
                if (!dbhelper.checkIsHistoryDisLike(arrayList.get(position).getId(), arrayList.get(position).getCategories(), arrayList.get(position).getVideo_title())) {
                    iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike));
                }else {
                    iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike_red));
                }
                // pos is stored because the like, dislike and related-download code reach the item
                // again later through arrayList.get(pos).
                flag = "related";
                pos = position;
                VideoURL = iformation.getVideo_url();
                name = iformation.getVideo_title();
                video_id = iformation.getId();
                playedvideoname.setText(name);
                player.play(VideoURL);

                tv_like.setText(iformation.getLikes());
                tv_viewcount.setText(iformation.getView());
                Log.e("VideoSong", VideoURL);
                // The paths are rebuilt from the new title, so the existence test and any later
                // download or share refer to this item's file.
                file = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(name));
                file1 = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(name));
                // Re-enables both buttons, since earlier clicks may have disabled them while a
                // conflicting like or dislike existed for the previous video.
                iv_like.setEnabled(true);
                iv_like.setClickable(true);
                iv_dislike.setEnabled(true);
                iv_dislike.setClickable(true);
                // Unlike the matching step in onCreate, this branch also resets downloaded to
                // false, because the flag may still be true from the previous video.
                if (!file1.exists()) {
                    downloadvideo.setImageResource(R.drawable.downloadcolor);
                    downloadvideo.setEnabled(true);
                    downloaded = false;


                } else {
                    downloadvideo.setImageResource(R.drawable.ic_download_complete);

                    downloadvideo.setEnabled(false);
                    downloaded = true;
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Sets the initial icons for the opened video: red when DatabaseHelper already holds a
        // like or dislike record for this id, category and name.
        if (!dbhelper.checkIsHistory(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
        }else {
            iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
        }
        if (!dbhelper.checkIsHistoryDisLike(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {
            iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike));
        }else {
            iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike_red));
        }

        // Likes only while online. If the video is already disliked locally, the like button is
        // disabled instead; if it is already liked, the tap does nothing. Otherwise the like is
        // stored, the count plus one is shown, and the like is reported to the server.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (connectionDetector.isConnectingToInternet()) {

                    if (flag.equalsIgnoreCase("direct")) {

                        if (dbhelper.checkIsHistoryDisLike(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {
                            iv_like.setClickable(false);
                            iv_like.setEnabled(false);
                        } else {
                            if (!dbhelper.checkIsHistory(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {

                                dbhelper.insertLike(resultOb, "click");

                                // The base is the count resultOb carried when the screen opened,
                                // not a later server value: "12" becomes "13". A count that is not
                                // numeric throws NumberFormatException.
                                int countLike = Integer.parseInt(resultOb.getLike());
                                String like = String.valueOf(countLike + 1);
                                tv_like.setText(like);
                                iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                                // The server reply is only parsed and logged, and the label is not
                                // corrected from it.
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "video_like&video_id_like=" + Integer.parseInt(video_id));


                            }
                        }
                    }else if (flag.equalsIgnoreCase("related")){
                        // The related branch applies the same rules to the tapped item at pos,
                        // using its own stored like count as the base.
                        if (dbhelper.checkIsHistoryDisLike(String.valueOf(arrayList.get(pos).getId()), arrayList.get(pos).getCategories(), arrayList.get(pos).getVideo_title())) {
                            iv_like.setClickable(false);
                            iv_like.setEnabled(false);
                        } else {
                            if (!dbhelper.checkIsHistory(String.valueOf(arrayList.get(pos).getId()), arrayList.get(pos).getCategories(), arrayList.get(pos).getVideo_title())) {

                                dbhelper.insertLike(arrayList.get(pos), "click");

                                int countLike = Integer.parseInt(arrayList.get(pos).getLikes());
                                String like = String.valueOf(countLike + 1);
                                tv_like.setText(like);
                                iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "video_like&video_id_like=" + Integer.parseInt(arrayList.get(pos).getId()));


                            }
                        }
                    }

                } else {

                    // Offline, the button stays usable so the tap can be repeated later.
                    iv_like.setClickable(true);
                    iv_like.setEnabled(true);
                    Toast.makeText(VideoViewActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mirrors the like handler with the roles swapped. Direct mode stores and reports the
        // dislike without consulting connectionDetector. Related mode does all of it only while
        // online and ignores offline taps without a message.
        iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flag.equalsIgnoreCase("direct")) {

                    if (dbhelper.checkIsHistory(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {
                        iv_dislike.setClickable(false);
                        iv_dislike.setEnabled(false);
                    } else {
                        if (!dbhelper.checkIsHistoryDisLike(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {

                            dbhelper.insertDisLike(resultOb);

                            // Uses the same plus-one display rule as likes, starting from the
                            // count stored in resultOb: "4" shows "5".
                            int countDislike = Integer.parseInt(resultOb.getDislike());
                            String DISLIKE = String.valueOf(countDislike + 1);
                            tv_dislike.setText(DISLIKE);
                            iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike_red));
                            makeJsonObjectRequestDisLikeVideo(Constants.baseurl + "video_dislike&video_id_dislike=" + Integer.parseInt(video_id));


                        }
                    }
                } else if (flag.equalsIgnoreCase("related")) {

                    if (connectionDetector.isConnectingToInternet()) {
                        if (dbhelper.checkIsHistoryDisLike(String.valueOf(arrayList.get(pos).getId()), arrayList.get(pos).getCategories(), arrayList.get(pos).getVideo_title())) {
                            iv_dislike.setClickable(false);
                            iv_dislike.setEnabled(false);
                        } else {
                            if (!dbhelper.checkIsHistoryDisLike(String.valueOf(arrayList.get(pos).getId()), arrayList.get(pos).getCategories(), arrayList.get(pos).getVideo_title())) {

                                dbhelper.insertDisLike(arrayList.get(pos));

                                // The base is the tapped item's own dislike count from the related
                                // reply, for example "0" shows "1".
                                int countDislike = Integer.parseInt(arrayList.get(pos).getDislike());
                                String DISLIKE = String.valueOf(countDislike + 1);
                                tv_dislike.setText(DISLIKE);
                                iv_dislike.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlike_red));
                                makeJsonObjectRequestDisLikeVideo(Constants.baseurl + "video_dislike&video_id_dislike=" + Integer.parseInt(arrayList.get(pos).getId()));


                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Maps FACEBOOK and MESSENGER to their own packages and every other code to the package the
     * WTSAPP buttons use. The callers reach it only with WTSAPP, FACEBOOK or MESSENGER.
     */
    private String sharePackage() {
        return status == FACEBOOK ? "com.facebook.katana" : status == MESSENGER ? "com.facebook.orca" : "com.whatsapp";
    }

    /**
     * Checking isShowing first makes repeated calls harmless, so two share taps before the first
     * download ends still leave a single dialog.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * onPostExecute calls this on failure and after each share branch, whether or not the dialog
     * was shown.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Counts any active network as connected, without checking that it can reach the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Recomputes the title label, the file paths and the download state from the current name, the
     * same steps the related-item tap performs. downloaded is reset to false when no file exists.
     */
    public void updatedata() {

        playedvideoname.setText(name);
        file = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(name));
        file1 = new File(Environment.getExternalStorageDirectory() + "/Video Song Status/", videoFileName(name));
        if (!file1.exists()) {
            downloadvideo.setImageResource(R.drawable.downloadcolor);
            downloadvideo.setEnabled(true);
            downloaded = false;


        } else {
            downloadvideo.setImageResource(R.drawable.ic_download_complete);

            downloadvideo.setEnabled(false);
            downloaded = true;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Receives NumberProgressBar change events. When the value reaches the maximum, for example
     * 100 of 100, the bar snaps back to 0.
     */
    @Override
    public void onProgressChange(int current, int max) {
        if (current == max) {
            bnp.setProgress(0);
        }
    }


    /**
     * Download task for direct mode and for every share button. doInBackground enqueues a
     * DownloadManager job, with a polling thread that drives the number bar, and also fetches the
     * URL itself into file. onPostExecute then records the download and opens the share target.
     * Java lets the enclosing activity call the private constructor.
     */
    public class ProgressBackDownload extends AsyncTask<String, String, File> {

        private ProgressBackDownload() {
        }

        /**
         * The Urls argument is not read. The URL comes from the VideoURL field, as it stands when
         * the background thread reads it.
         */
        protected File doInBackground(String... Urls) {

            try {
                try {
                    // Any failure while setting up the DownloadManager job, such as a URL it
                    // rejects, is printed and skipped, so the direct fetch below still runs.
                    final DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(VideoURL));
                    request.setTitle("" + name);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Downloading..");
                    // Puts the job's file in the public "Video Song Status" folder under the same
                    // videoFileName(name) that file is built from.
                    request.setDestinationInExternalPublicDir("Video Song Status", videoFileName(name));
                    request.allowScanningByMediaScanner();
                    final long downloadId = dm.enqueue(request);

                    // Polls the download and mirrors its progress in the progress bar
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            boolean downloading = true;

                            // Polls until the job reports success or failure, or its row
                            // disappears. Each pass opens a new cursor and closes it before the
                            // next pass.
                            while (downloading) {
                                DownloadManager.Query q = new DownloadManager.Query();
                                q.setFilterById(downloadId);
                                Cursor cursor = dm.query(q);
                                // No row once the download has been removed (e.g. cancelled)
                                if (!cursor.moveToFirst()) { cursor.close(); break; }
                                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                // Only SUCCESSFUL and FAILED stop the loop; pending, running and
                                // paused jobs keep being polled.
                                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                                    downloading = false;
                                }
                                // A failed download ends the polling too
                                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                                    downloading = false;
                                }
                                // The total is unknown (-1) or 0 until the server has sent it
                                final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100l) / bytes_total) : 0;
                                // dl_progress is computed in long arithmetic because 30,000,000
                                // bytes times 100 is 3,000,000,000, past the int limit of
                                // 2,147,483,647. With long, 750,000 of 3,000,000 bytes gives 25.
                                // The view may be changed only on the main thread, hence
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bnp.setProgress(dl_progress);
                                    }
                                });
                                cursor.close();
                            }

                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // MalformedURLException is an IOException, so a bad VideoURL falls to the outer
                // catch and the task returns null.
                URL url = new URL(VideoURL);
                try {

                    startTime = System.currentTimeMillis();
                    // Reads the whole response one byte at a time through the buffered stream into
                    // a ByteArrayBuffer that starts at 50 bytes and grows, so the full clip is
                    // held in memory before anything is written.
                    BufferedInputStream bis = new BufferedInputStream(url.openConnection().getInputStream());
                    ByteArrayBuffer baf = new ByteArrayBuffer(50);

                    int current = 0;

                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }

                    // The file is opened only after the read completes, so a read error leaves no
                    // partial file from this path. FileOutputStream replaces any existing content.
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baf.toByteArray());
                    fos.close();
                } catch (IOException e) {
                    Log.d("VideoManager", "Error: " + e);
                    // null is the failure signal that onPostExecute checks before any bookkeeping.
                    return null;
                }

            } catch (IOException e) {
                Log.d("VideoManager", "Error: " + e);
                return null;
            }


            // Returns the field, so the result is whatever file points to at this moment.
            return file;
        }

        /**
         * Runs on the main thread after doInBackground, so it may touch views and start activities
         * directly.
         */
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // null: the video could not be fetched or written
            if (result == null) {
                hidepDialog();
                layoutProgress.setVisibility(View.GONE);
                Toast.makeText(VideoViewActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }

            // Set before the share branch, so later share taps send the file directly instead of
            // downloading again.
            downloaded = true;
            // This class has no method of that name, so the call goes to the activity-level
            // makeJsonObjectRequest_download, which reports the download for video_id.
            if (connectionDetector.isConnectingToInternet()) {
                makeJsonObjectRequest_download(Constants.baseurl + "video_download&video_id_download=" + Integer.parseInt(video_id));
            } else {

                Toast.makeText(VideoViewActivity.this, "Please Check Your Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }

            // Only the first completed download of the opened video is stored locally;
            // checkIsDownloaded skips repeats.
            if (!dbhelper.checkIsDownloaded(String.valueOf(video_id), resultOb.getCategories(), resultOb.getName())) {
                dbhelper.insertDownload(resultOb);

            }

            downloadvideo.setImageResource(R.drawable.ic_download_complete);
            linear.setVisibility(View.VISIBLE);

            downloadvideo.setEnabled(false);
            layoutProgress.setVisibility(View.GONE);
            bnp.setVisibility(View.INVISIBLE);

            Toast.makeText(VideoViewActivity.this, "Downloaded", Toast.LENGTH_SHORT).show();

            if (status == HIKE) {
                Intent hike = new Intent(Intent.ACTION_SEND);
                hike.setType("video/*");
                hike.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                hike.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result));
                hike.setPackage("com.bsb.hikeicon");
                hike.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(hike, "Share Video..."));


                hidepDialog();
            } else if (status == INSTA) {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("video/*");
                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result));
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(instagramIntent, "Share Video..."));

                hidepDialog();
            } else if (status == WTSAPP || status == FACEBOOK || status == MESSENGER) {
                Intent sharatz = new Intent(Intent.ACTION_SEND);
                sharatz.setType("video/*");
                sharatz.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharatz.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result));
                // sharePackage turns the stored code back into the target package, so these three
                // codes share one intent.
                sharatz.setPackage(sharePackage());
                sharatz.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(sharatz, "Share Video..."));

                hidepDialog();
            } else if (status == SHARE) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(shareIntent, "Share Video..."));

                hidepDialog();
            }


        }


    }

    public class ProgressBackDownloadRelated extends AsyncTask<String, String, File> {

        private ProgressBackDownloadRelated() {
        }

        protected File doInBackground(String... Urls) {

            try {
                try {
                final DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(VideoURL));
                request.setTitle(getResources().getString(R.string.app_name));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Downloading..");
                // video_title is the field filled by the most recent
                // makeJsonObjectRequestSingleVideo or makeJsonObjectRequestSingleVideo1 reply.
                request.setDestinationInExternalPublicDir("Video Song Status", videoFileName(video_title));
                request.allowScanningByMediaScanner();
                final long downloadId = dm.enqueue(request);

                // Polls the download and mirrors its progress in the progress bar
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        boolean downloading = true;

                        while (downloading) {
                            DownloadManager.Query q = new DownloadManager.Query();
                            q.setFilterById(downloadId);
                            Cursor cursor = dm.query(q);
                            // No row once the download has been removed (e.g. cancelled)
                            if (!cursor.moveToFirst()) { cursor.close(); break; }
                            int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                                downloading = false;
                            }
                            // A failed download ends the polling too
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                                downloading = false;
                            }
                            // The total is unknown (-1) or 0 until the server has sent it
                            final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100l) / bytes_total) : 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bnp.setProgress(dl_progress);
                                }
                            });
                            cursor.close();
                        }

                    }
                }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                URL url = new URL(VideoURL);
                try {

                    startTime = System.currentTimeMillis();
                    Log.d("VideoManager", "videoviewdownload begining");
                    Log.d("VideoManager", "videoviewdownload url:" + url);

                    Log.d("VideoManager", "downloaded file name:" + "aa");

                    // Uses the same in-memory fetch and write as ProgressBackDownload. The elapsed
                    // time logged below is in whole seconds, so 2,900 ms logs 2.
                    BufferedInputStream bis = new BufferedInputStream(url.openConnection().getInputStream());
                    ByteArrayBuffer baf = new ByteArrayBuffer(50);

                    int current = 0;

                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baf.toByteArray());
                    fos.close();
                    Log.d("VideoManager", "videoviewdownload ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
                    Log.e("$Video_Path", "" + file);
                } catch (IOException e) {
                    Log.d("VideoManager", "Error: " + e);
                    return null;
                }

            } catch (IOException e) {
                Log.d("VideoManager", "Error: " + e);
                return null;
            }


            return file;
        }

        /**
         * Follows the same order as the direct task: fail fast on null, mark as downloaded,
         * report, record locally, update views, then share by status.
         */
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // null: the video could not be fetched or written
            if (result == null) {
                hidepDialog();
                layoutProgress.setVisibility(View.GONE);
                Toast.makeText(VideoViewActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }

            // downloaded is set before the share branch, so the next share tap skips the download.
            downloaded = true;
            if (connectionDetector.isConnectingToInternet()) {
                // Inside this class the name refers to its own makeJsonObjectRequest_download,
                // which shows each message in the reply, not to the activity's version.
                makeJsonObjectRequest_download(Constants.baseurl + "video_download&video_id_download=" + Integer.parseInt(video_id));
            } else {

                Toast.makeText(VideoViewActivity.this, "Please Check Your Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }

            // Keyed by the tapped item. pos must still index arrayList, which holds while the list
            // is only appended to.
            if (!dbhelper.checkIsDownloaded(String.valueOf(arrayList.get(pos).getId()), arrayList.get(pos).getCategories(), arrayList.get(pos).getVideo_title())) {
                dbhelper.insertDownload(arrayList.get(pos));
            }

            downloadvideo.setImageResource(R.drawable.ic_download_complete);

            downloadvideo.setEnabled(false);
            layoutProgress.setVisibility(View.GONE);
            bnp.setVisibility(View.INVISIBLE);

            Toast.makeText(VideoViewActivity.this, "Downloaded", Toast.LENGTH_SHORT).show();

            if (status == HIKE) {
                Intent hike = new Intent();
                hike.setAction(Intent.ACTION_SEND);
                hike.setType("video/*");
                hike.setPackage("com.bsb.hikeicon");
                hike.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", result));
                hike.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(hike, "Share Video..."));


                hidepDialog();
            } else if (status == INSTA) {
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_SEND);
                instagramIntent.setType("video/*");
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", result));
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(instagramIntent, "Share Video..."));

                hidepDialog();
            } else if (status == WTSAPP || status == FACEBOOK || status == MESSENGER) {
                Intent sharatz = new Intent();
                sharatz.setAction(Intent.ACTION_SEND);
                sharatz.setType("video/*");
                sharatz.setPackage(sharePackage());
                sharatz.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", result));
                sharatz.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(sharatz, "Share Video..."));

                hidepDialog();
            } else if (status == SHARE) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", result));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
                startActivity(Intent.createChooser(shareIntent, "Share Video..."));

                hidepDialog();
            }


        }


        /**
         * Uses a 5 s initial timeout, with Volley's default retry count and backoff multiplier.
         * The reply is handed to parseDownloadReply.
         */
        private void makeJsonObjectRequest_download(String url) {
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    parseDownloadReply(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("tagg", "Error: " + error.getMessage());
                    Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
            strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            MyApplication.getAppInstance().addToRequestQueue(strReq);
        }

        /**
         * Expects an "ALL_IN_ONE_VIDEO" array and shows a long toast with the message of every
         * entry, so a reply with two entries shows two toasts. A missing key throws JSONException,
         * which is logged, and toasts already queued stay.
         */
        private void parseDownloadReply(String response) {

            try {
                JSONObject obj = new JSONObject(response);

                JSONArray profile = obj.getJSONArray("ALL_IN_ONE_VIDEO");

                for (int i = 0; i < profile.length(); i++) {

                    JSONObject jsonObject1 = profile.getJSONObject(i);

                    String count = jsonObject1.getString("count");
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");

                    Toast.makeText(VideoViewActivity.this, message, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {

                Log.e("tagg", "Json parsing error: " + e.getMessage());
            }
        }
    }

    /**
     * Chooses one of three string resources. The no-internet text wins whenever isNetworkConnected
     * is false; when online, a TimeoutException gives the timeout text, and anything else gives
     * the unknown text.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = getResources().getString(R.string.error_msg_unknown);

        if (!isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof TimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }

    /**
     * Sends the like as a GET. The listener logs the raw reply and reads success and message from
     * the "ALL_IN_ONE_VIDEO" object without showing them. A parse failure is logged, and a network
     * error shows Volley's message in a toast.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("RESPONSE", response);

                try {
                    JSONObject obj = new JSONObject(response);

                    // Parsing json object response
                    JSONObject profile = obj.getJSONObject("ALL_IN_ONE_VIDEO");

                    String success = profile.getString("success");
                    String msg = profile.getString("message");

                } catch (JSONException e) {

                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same request shape as the like call, except that the server's message is shown to the user.
     */
    private void makeJsonObjectRequestDisLikeVideo(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("RESPONSE", response);

                try {

                    JSONObject obj = new JSONObject(response);
                    JSONObject profile = obj.getJSONObject("ALL_IN_ONE_VIDEO");

                    String success = profile.getString("success");
                    String msg = profile.getString("message");

                    Toast.makeText(VideoViewActivity.this, msg, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {

                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * GET for one video's record. From element 0 of the "ALL_IN_ONE_VIDEO" array it stores the
     * title, URL and counts in fields and refreshes the like and view labels. An empty array or a
     * missing key throws JSONException, which is logged, and the labels are left unchanged.
     */
    private void makeJsonObjectRequestSingleVideo(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("RESPONSE", response);

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray api_info = obj.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject jsonObject0 = api_info.getJSONObject(0);

                    String v_id = jsonObject0.getString("v_id");
                    String c_id = jsonObject0.getString("c_id");

                    // These fields are shared with the second request's listener, so whichever
                    // reply arrives last sets them; ProgressBackDownloadRelated later reads
                    // video_title.
                    video_title = jsonObject0.getString("video_title");
                    video_url = jsonObject0.getString("video_url");
                    String video_thumbnail = jsonObject0.getString("video_thumbnail");

                    view = jsonObject0.getString("totel_viewer");
                    likes = jsonObject0.getString("totel_likes");
                    downloads = jsonObject0.getString("totel_down");

                    String status_video = jsonObject0.getString("status");
                    tv_like.setText(likes);
                    tv_viewcount.setText(view);

                } catch (JSONException e) {

                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Same as makeJsonObjectRequestSingleVideo, but the reply sits under "URDU_STATUS_APP", and
     * element 0 also carries the "related" array that fills arrayList and the RecyclerView.
     */
    private void makeJsonObjectRequestSingleVideo1(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray api_info = obj.getJSONArray("URDU_STATUS_APP");
                    JSONObject jsonObject0 = api_info.getJSONObject(0);

                    String v_id = jsonObject0.getString("v_id");
                    String c_id = jsonObject0.getString("c_id");

                    video_title = jsonObject0.getString("video_title");
                    video_url = jsonObject0.getString("video_url");
                    String video_thumbnail = jsonObject0.getString("video_thumbnail");


                    view = jsonObject0.getString("totel_viewer");
                    likes = jsonObject0.getString("totel_likes");
                    downloads = jsonObject0.getString("totel_down");

                    String status_video = jsonObject0.getString("status");
                    tv_like.setText(likes);
                    tv_viewcount.setText(view);

                    // Each related entry needs all nine keys. One missing key ends the loop with
                    // JSONException, keeping the entries already appended but skipping the adapter
                    // swap below.
                    JSONArray relatedArray = jsonObject0.getJSONArray("related");

                    Log.e("RESPONSE", "" + relatedArray);

                    for (int i = 0; i < relatedArray.length(); i++) {

                        JSONObject relatedObject = relatedArray.getJSONObject(i);

                        String v_id_related = relatedObject.getString("v_id");
                        String c_id_related = relatedObject.getString("c_id");

                        String video_title_related = relatedObject.getString("video_title");
                        String video_url_related = relatedObject.getString("video_url");
                        String video_thumbnail_related = relatedObject.getString("video_thumbnail");

                        String view_related = relatedObject.getString("totel_viewer");
                        String likes_related = relatedObject.getString("totel_likes");
                        String downloads_related = relatedObject.getString("totel_down");

                        String status_video_related = relatedObject.getString("status");

                        ReletedVideoModel information = new ReletedVideoModel(v_id_related, c_id_related, video_title_related,
                                video_url_related, video_thumbnail_related, view_related, likes_related,
                                downloads_related, status_video_related);
                        // Appends to whatever arrayList already holds, so the list and the adapter
                        // positions grow together.
                        arrayList.add(information);

                    }
                    // A new adapter over the same list replaces any earlier one, so the
                    // RecyclerView shows every entry parsed so far.
                    adapter = new RecyclerViewAdpater(VideoViewActivity.this, arrayList);
                    rv.setAdapter(adapter);
                } catch (JSONException e) {

                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Reports a download from ProgressBackDownload. The reply's "URDU_STATUS_APP" array is read
     * for success and msg, which are not shown to the user; parse errors are printed.
     */
    private void makeJsonObjectRequest_download(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject obj = null;

                Log.e("RESPONSE", response);
                try {
                    obj = new JSONObject(response);

                    JSONArray profile = obj.getJSONArray("URDU_STATUS_APP");

                    JSONObject jsonObject1 = profile.getJSONObject(0);

                    String success = jsonObject1.getString("success");

                    String msg = jsonObject1.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(VideoViewActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(strReq);
    }

    /**
     * Parses a "URDU_STATUS_APP" object and, when both keys are present, shows two toasts in turn:
     * a fixed greeting and then msg.
     */
    private void parseActivityName(String response) {
        try {
            JSONObject obj = new JSONObject(response);

            // Parsing json object response
            JSONObject profile = obj.getJSONObject("URDU_STATUS_APP");

            String success = profile.getString("success");
            String msg = profile.getString("msg");
            Toast.makeText(VideoViewActivity.this, "hiii", Toast.LENGTH_SHORT).show();

            Toast.makeText(VideoViewActivity.this, msg, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {

            Log.e("tagg", "Json parsing error: " + e.getMessage());
        }
    }

    /**
     * POSTs a transaction with user_id, type, date and money "10" as form fields from getParams.
     * callWalletUpdateMethod runs only after a success reply parses, so a parse failure or an
     * error response skips the wallet update.
     */
    private void callTransactionMethod() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.baseurl + "post_user_transaction_add",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject11 = new JSONObject(response.toString());
                            JSONArray api_info1 = jsonObject11.getJSONArray("ALL_IN_ONE_VIDEO");
                            JSONObject object = api_info1.getJSONObject(0);
                            String msg = object.getString("msg");
                            String status = object.getString("success");


                            Toast.makeText(VideoViewActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            callWalletUpdateMethod();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // For an HTTP error with a body, only status 400 is read, and its JSON
                            // msg becomes a toast. Bad encoding or bad JSON shows a generic toast.
                            // Other codes, and errors without a response such as timeouts, pass
                            // without a message.
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = error.networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                                    if (statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        String message = jsonObject.getString("msg");
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + message);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }


                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userid);
                params.put("type", "Video View");
                // date is whatever dateToStr holds when Volley builds the body.
                params.put("date", dateToStr);
                params.put("money", "10");
                return params;
            }

        };

        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    /**
     * POSTs id and wallet "10". Reply and error handling match callTransactionMethod, except that
     * nothing else is called afterwards.
     */
    private void callWalletUpdateMethod() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.baseurl + "post_user_wallet_update",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject11 = new JSONObject(response.toString());
                            JSONArray api_info1 = jsonObject11.getJSONArray("ALL_IN_ONE_VIDEO");
                            JSONObject object = api_info1.getJSONObject(0);
                            String msg = object.getString("msg");
                            String status = object.getString("success");
                            Toast.makeText(VideoViewActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                int statusCode = error.networkResponse.statusCode;

                                if (error.networkResponse.data != null) {
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                                    if (statusCode == 400) {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        String message = jsonObject.getString("msg");
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "error message" + message);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            Log.e("TAG", "UNKNOWN ERROR :" + e.getMessage());
                            Toast.makeText(getApplicationContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                        }


                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", userid);
                params.put("wallet", "10");
                return params;
            }

        };

        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Lets the player release its resources when the activity is destroyed; the null check covers
     * a destroy before onCreate made the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    /**
     * Stops playback only if the player exists.
     */
    private void playerStop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Angles from OrientationEventListener are in degrees. 30 and 330 count as portrait, while 45,
     * 90 and 315 do not. ORIENTATION_UNKNOWN is -1, which is below 45 and so is also treated as
     * portrait.
     */
    private boolean isPortrait(int orientation) {
        return orientation < 45 || orientation > 315;
    }

    /**
     * Adds ".mp4" and replaces path separators so that a title cannot create subfolders:
     * "Song/Name" becomes "Song_Name.mp4". A null title becomes "null.mp4" through string
     * concatenation.
     */
    private static String videoFileName(String title) {
        return (title + ".mp4").replace(File.separatorChar, '_').replace('/', '_');
    }
    private void requestForBannerAd() {

    }
}
