/*
 * Backs a paged RecyclerView of images. Callers append results with add or addAll, and wrap page
 * loads in addLoadingFooter and removeLoadingFooter, which put a placeholder row at the end that
 * getItemViewType reports as the loading type. Each image row loads its picture with Glide and
 * wires like, open, share and download buttons; like and download also send a GET to a server
 * counter endpoint through the application's Volley queue. Share and download run AsyncTasks that
 * fetch the bitmap off the main thread, then either share it through a MediaStore entry or write
 * it to external storage. All three tasks share one progress dialog, opened in onPreExecute and
 * closed in onPostExecute.
 */
package com.sydalix.shaadstutus.statuscollection.Images;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.MyApplication;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

/**
 * Rows come in two view types, so holders are the base RecyclerView.ViewHolder and are cast back
 * in onBindViewHolder by the same type check.
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public static List<ImageList1> ImagesResultsstatic;
    /**
     * Backing list for every row. While the footer is added, its last element is an empty
     * ImageList1 placeholder, not an image.
     */
    public List<ImageList1> movieResults;
    /**
     * One dialog serves the whole adapter: every share or download task shows it, and the first
     * task to finish closes it even if another is still running.
     */
    ProgressDialog pDialog;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True between addLoadingFooter and removeLoadingFooter; getItemViewType and the loading row's
     * progress bar both read it.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    /**
     * Static page total set from outside. onCreateViewHolder compares it with the view type, so
     * only a value of 1, the LOADING value, selects the item_progress_none layout.
     */
    public static int TotalPages;
    SharedPreference sharedPreference;
    /**
     * Holds the ad of the most recently created holder; earlier holders keep their own ad in a
     * local.
     */
    private NativeAd nativeAd;


    public ImageListAdapter(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();
        // Audience Network is initialized here because every image holder this adapter creates
        // requests banner and native ads.
        AudienceNetworkAds.initialize(context);


        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user can't close it while a bitmap fetch runs; only hideDialog
        // removes it.
        pDialog.setCancelable(false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A view type other than ITEM or LOADING would leave viewHolder null; getItemViewType only
        // produces these two.
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.imagelist_activity, parent, false);
                viewHolder = new VideosViewHolder(v1);
                break;
            case LOADING:
                // Inside this case viewType is always 1, so the test holds only when TotalPages is
                // 1.
                if (viewType == TotalPages) {
                    View v3 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v3);
                } else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v2);
                }

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read before the type is known; for the footer row it is the empty
        // placeholder and goes unused.
        final ImageList1 result = movieResults.get(position);


        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder movieVH = (VideosViewHolder) holder;

                // The banner the holder loaded at creation stays hidden on every bind; only the
                // native ad container is toggled.
                movieVH.adContainer.setVisibility(View.GONE);

                // Every fifth item shows the native ad container
                if (position % 5 == 0) {
                    // Positions 0, 5, 10 and so on show it, while position 7 gives 7 % 5 = 2 and
                    // hides it. Holders are recycled, so the hide branch is needed to clear a
                    // container shown on an earlier bind.
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);

                }

                Glide.with(context)
                        .load(result.getIm_image())
                        .into(movieVH.imageviewListimg);


                // The icon follows the stored favourites, so a row keeps its liked state across
                // scrolling. The count text comes from the item's server value.
                if (sharedPreference.checkFavoriteItemImage(result, context)) {
                    movieVH.likeiv.setImageResource(R.drawable.like);
                } else {
                    movieVH.likeiv.setImageResource(R.drawable.unlike);
                }

                movieVH.txt_like.setText(result.getIm_like());

                // These listeners capture this bind's item and position; binding a recycled holder
                // again replaces them.
                movieVH.li_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        SharedPreference.gatdata(context);

                        // The like is recorded only when gatdata returns 1; any other value opens
                        // LoginSplashActivity instead.
                        if (SharedPreference.gatdata(context) == 1) {
                            if (sharedPreference.checkFavoriteItemImage(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the displayed count is raised: "12" shows 13 while the item
                                // itself is not changed. A non-numeric count makes parseInt throw
                                // NumberFormatException.
                                int count = Integer.parseInt(result.getIm_like()) + 1;
                                movieVH.txt_like.setText(String.valueOf(count));
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "image_like&image_id_like=" + result.getIm_id());
                                // Once the favourite is stored, the next tap on this row takes the
                                // Already Added branch. A like is therefore sent once per stored
                                // favourite.
                                sharedPreference.addFavoriteImage(context, result);
                            }
                            movieVH.likeiv.setImageResource(R.drawable.like);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });


                movieVH.Image_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        Intent intent = new Intent(context, ImagepagerActivity.class);
                        intent.putExtra("id", position);
                        // The whole list is passed with the tapped position, so the pager can
                        // start at that image. It includes the footer placeholder if one is
                        // present.
                        intent.putExtra("result", (Serializable) movieResults);
                        context.startActivity(intent);
                    }
                });
                movieVH.whatsappiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        WhatsappShareImage whatsappShareImage = new WhatsappShareImage();
                        // The fetch happens in the task's background step; the image URL string is
                        // its only parameter.
                        whatsappShareImage.execute(String.valueOf(result.getIm_image()));
                    }
                });

                movieVH.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        ShareImage shareImage = new ShareImage();
                        shareImage.execute(String.valueOf(result.getIm_image()));
                    }
                });

                movieVH.txt_download.setText(result.getIm_download());

                movieVH.li_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The download count goes through the same request method as likes. Unlike
                        // a like, it is sent on every tap with no login or duplicate check.
                        makeJsonObjectRequestLikeVideo(Constants.baseurl + "image_download&image_id_download=" + result.getIm_id());
                        // As with likes, only the text changes, and a non-numeric count throws
                        // here before the download task starts.
                        int count = Integer.parseInt(result.getIm_download()) + 1;
                        movieVH.txt_download.setText(String.valueOf(count));

                        UtilsAds.showInterstitialIfNeed(context);
                        DownloadImage downloadImage = new DownloadImage();
                        downloadImage.execute(String.valueOf(result.getIm_image()));
                    }
                });


                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The footer row shows its spinner only while the footer flag is set.
                if (isLoadingAdded) {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                }

                break;
        }

    }

    /**
     * Sends a fire-and-forget GET to a counter endpoint built from Constants.baseurl and an action
     * query. The reply is only parsed: a body without the ALL_IN_ONE_VIDEO object or its success
     * and msg keys is logged under tagg. The values read change nothing on screen.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final JSONObject status = jsonObject.getJSONObject("ALL_IN_ONE_VIDEO");
                    String success = status.getString("success");
                    String msg = status.getString("msg");

                } catch (final JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                // Network failures and timeouts reach the user as a toast carrying Volley's error
                // message.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();


            }
        });

        // This sets a 5000 ms timeout, one retry and a multiplier of 1.0. Volley grows the timeout
        // by timeout times multiplier, so the retry waits 5000 + 5000 × 1.0 = 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Requests go to the queue held by the MyApplication instance, not to one owned by the
        // adapter.
        MyApplication.getAppInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        // Null guard. The constructor always sets the list, so this only matters if the public
        // field is reassigned to null.
        return movieResults == null ? 0 : movieResults.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. For
        // example, 11 rows with the footer give LOADING at position 10.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Holds the row views plus a banner ad and a native ad. Both ads are requested once when the
     * holder is created, not on each bind.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView imageviewListimg, whatsappiv, shareiv, downloadiv, likeiv;
        CardView Image_card;
        TextView tex, txt_like, txt_download;

        LinearLayout li_like, li_down;
        LinearLayout nativeAdContainer, adContainer;


        public VideosViewHolder(View itemView) {
            super(itemView);
            imageviewListimg = itemView.findViewById(R.id.imageviewList);
            Image_card = itemView.findViewById(R.id.Image_card);
            tex = itemView.findViewById(R.id.tex);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_download = itemView.findViewById(R.id.txt_download);

            li_down = itemView.findViewById(R.id.li_down);
            li_like = itemView.findViewById(R.id.li_like);


            // The banner is added and loaded only if the layout has ad_layout; its listener
            // callbacks do nothing.
            AdView adsView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer = itemView.findViewById(R.id.ad_layout);
            nativeAdContainer = itemView.findViewById(R.id.nativeAdContainer);

            if (adContainer != null) {
                adContainer.addView(adsView);

                adsView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                adsView.loadAd();
            }

            // nativeAd is one field on the adapter, and every new holder replaces it. The holder's
            // listener therefore checks and renders its own ad, kept in ownAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd ownAd = nativeAd;

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for an ad other than this holder's own
                    if (ownAd != ad) {
                        return;
                    }
                    // Render the native ad into the container
                    View adView = NativeAdView.render(context, ownAd);
                    // The rendered ad fills the width at a fixed 800-pixel height. A recycled
                    // holder keeps the view it added, so the ad appears on whichever row the
                    // holder is later bound to whenever its container is visible.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            nativeAd.loadAd();

            whatsappiv = itemView.findViewById(R.id.whatsappiv);
            shareiv = itemView.findViewById(R.id.shareiv);
            downloadiv = itemView.findViewById(R.id.downloadiv);
            likeiv = itemView.findViewById(R.id.likeiv);
        }
    }

    /**
     * Footer row holder; both layouts chosen in onCreateViewHolder are expected to contain
     * loadmore_progress.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);

        }
    }


    public void add(ImageList1 r) {
        movieResults.add(r);
        // Each item gets its own insert notification at the new last index, so RecyclerView
        // animations stay in step with the list.
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Items are added one at a time, so 20 results produce 20 separate insert notifications at the
     * end of the list.
     */
    public void addAll(List<ImageList1> moveResults) {
        for (ImageList1 result : moveResults) {
            add(result);
        }
    }


    /**
     * The flag is set before the placeholder is added, so the insert notification already binds
     * the new last row as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ImageList1());
    }

    /**
     * Call only after addLoadingFooter, because the last element is removed as the placeholder. On
     * an empty list, getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = movieResults.size() - 1;
        ImageList1 result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }

    }

    public ImageList1 getItem(int position) {
        return movieResults.get(position);
    }

    /**
     * The file name uses a random number from 0 to 9999; while that name is taken by an older
     * save, another number is drawn. A failed write is reported, and no media scan runs.
     */
    private void SaveImage(Activity context, Bitmap finalBitmap) {
        // The image is saved under a Picture Saver folder at the external storage root; mkdirs
        // leaves an existing folder as it is.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Picture Saver");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // n falls in 0..9999, giving a name such as Image-4821.jpg.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // DownloadImage has already closed the dialog, and hideDialog checks isShowing, so
            // this call does nothing more.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 re-encodes the bitmap. A null bitmap throws here and lands in the catch,
            // which reports Download failed.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(context, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers the new path with the media scanner as image/jpeg so gallery apps can list it;
        // no completion callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);

    }

    /**
     * Fetches the image, inserts it into the MediaStore and opens a chooser limited by setPackage
     * to a single app package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {


        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        protected Bitmap doInBackground(String... param) {
            URL imageurls = null;
            String url = param[0];

            Bitmap bitmap = null;
            try {
                imageurls = new URL(url);
                // Opening the stream and decoding both run off the main thread. Any failure,
                // including a body that is not an image, leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(imageurls.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        protected void onPostExecute(Bitmap result) {

            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Each share inserts another copy of the image into the MediaStore with an empty
            // title; the insert gives null when it fails.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            sharingIntent.setType("image/*");
            sharingIntent.setPackage("com.whatsapp");
            // The share carries a fixed text extra alongside the image stream.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
            context.startActivity(Intent.createChooser(sharingIntent, "Share image via..."));
        }

    }

    private class ShareImage extends AsyncTask<String, Void, Bitmap> {


        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        protected Bitmap doInBackground(String... param) {
            URL imageurls = null;
            String url = param[0];

            Bitmap bitmap = null;
            try {
                imageurls = new URL(url);
                bitmap = BitmapFactory.decodeStream(imageurls.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        protected void onPostExecute(Bitmap result) {

            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://tinyurl.com/y5t7m6bx"));
            context.startActivity(Intent.createChooser(sharingIntent, "Share image via..."));
        }

    }

    /**
     * Fetches the image and stages it at full quality in the external cache file toshare.jpg. It
     * then reads that file back and saves a copy to the picture folder through SaveImage.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            URL url = null;
            String link = param[0];

            Bitmap bitmap = null;
            try {
                url = new URL(link);
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            // The same cache file name is used on every download, so each run overwrites the
            // previous one.
            File cachePath = new File(context.getExternalCacheDir(), "toshare.jpg");
            try {
                FileOutputStream Fileoutput = new FileOutputStream(cachePath);

                result.compress(Bitmap.CompressFormat.JPEG, 100, Fileoutput);
                Fileoutput.flush();
                Fileoutput.close();
            } catch (IOException e) {
                // A failed cache write is only logged. decodeFile may then return null, which
                // SaveImage reports as Download failed.
                Log.d("Exceptionforshare", "" + e);
            }
            Bitmap bitmap = BitmapFactory.decodeFile("" + String.valueOf(cachePath));
            // The cast needs the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            SaveImage((Activity) context, bitmap);

        }
    }

    /**
     * Called from each task's onPreExecute, on the main thread.
     */
    public void showdialog() {
        pDialog.show();
    }

    /**
     * The isShowing guard makes repeated calls harmless, as when SaveImage calls this after the
     * task already has.
     */
    public void hideDialog() {

        if (pDialog.isShowing())

            pDialog.dismiss();
    }

}
