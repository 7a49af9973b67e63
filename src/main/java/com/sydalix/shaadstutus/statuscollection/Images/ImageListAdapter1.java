/*
 * Shows a paged list of image items in a RecyclerView, each row with the picture, like and
 * download counts, share buttons and ads built in its holder. Callers append pages through add or
 * addAll and wrap each load in addLoadingFooter and removeLoadingFooter; the footer is a blank
 * item at the end of the same list, and isLoadingAdded makes the last position render as the
 * loading row. Like and download taps send a Volley GET to the server. The share and download
 * buttons start AsyncTasks that fetch the image URL into a Bitmap off the main thread, then on the
 * main thread either pass it to a share chooser or write it as a JPEG to external storage. All
 * tasks share the one ProgressDialog made in the constructor, which is shown before each fetch and
 * dismissed when it ends.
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
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import com.sydalix.shaadstutus.statuscollection.Utilities.Constants;

public class ImageListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position, including the footer placeholder while a page loads; a row
     * tap passes the whole list to the pager activity.
     */
    public List<ImageList1> movieResults;
    public static List<ImageList1> ImagesResultsstatic;
    /**
     * Static, so one value is shared by every adapter instance; onCreateViewHolder compares it
     * with the view type to pick the footer layout.
     */
    public static int TotalPages = 0;
    /**
     * View type codes returned by getItemViewType: 1 marks the footer row and 0 an image row.
     */
    private final static int LOADING = 1;
    private final static int ITEM = 0;
    /**
     * True from addLoadingFooter until removeLoadingFooter; while it is set, the last list entry
     * is the placeholder and not a real image.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    SharedPreference sharedPreference;
    private Context context;
    private NativeAd nativeAd;
    ProgressDialog pDialog;

    /**
     * The ad SDK is initialized here, before any holder creates its banner or native ad. The
     * dialog cannot be cancelled, so hideDialog is the only way it closes.
     */
    public ImageListAdapter1(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();
        AudienceNetworkAds.initialize(context);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.imagelist_activity, parent, false);
                viewHolder = new VideosViewHolder(v1);
                break;
            case LOADING:
                // LOADING is 1, so this branch is taken only when TotalPages equals 1 and inflates
                // item_progress_none; for example, with TotalPages at its initial 0 the normal
                // item_progress footer is used.
                if (viewType == TotalPages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);

                    viewHolder = new LoadingVH(v2);
                    break;
                } else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);

                    viewHolder = new LoadingVH(v2);
                    break;
                }
        }
        // A view type other than 0 or 1 would leave this null, but getItemViewType returns only
        // those two.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read before the switch, so the footer row also fetches its blank placeholder, although
        // only image rows use it.
        ImageList1 result = movieResults.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder movieVH = (VideosViewHolder) holder;
                // The banner container is hidden on every bind. The native ad container shows only
                // on positions divisible by 5, that is 0, 5, 10 and so on.
                movieVH.adContainer.setVisibility(View.GONE);
                if(position %5 ==0)
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                else
                    movieVH.nativeAdContainer.setVisibility(View.GONE);

                Glide.with(context)
                        .load(result.getIm_image())
                        .into(movieVH.imageviewListimg);

                // The heart icon follows the locally stored favourites and not the server count,
                // so a recycled row has to be reset in both branches.
                if (sharedPreference.checkFavoriteItemImage(result, context)) {
                    movieVH.likeiv.setImageResource(R.drawable.like);

                } else {
                    movieVH.likeiv.setImageResource(R.drawable.unlike);
                }
                movieVH.txt_like.setText(result.getIm_like());
                movieVH.li_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        SharedPreference.gatdata(context);
                        // The like goes ahead only when gatdata returns 1; any other value opens
                        // the login screen and changes nothing.
                        if (SharedPreference.gatdata(context) == 1) {
                            if (sharedPreference.checkFavoriteItemImage(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {

                                // The count is kept as a string and parsed here, so a non-numeric
                                // value makes parseInt throw. For "12" the view shows 13, and the
                                // ImageList1 object is left unchanged.
                                int lik = Integer.parseInt(result.getIm_like()) + 1;

                                movieVH.txt_like.setText(String.valueOf(lik));

                                // The image id is appended to the base URL as a query value, and
                                // the server reply is handled asynchronously by the request method
                                // below.
                                makeJsonObjectRequestLikeVideo(Constants.baseurl + "image_like&image_id_like=" + result.getIm_id()+"");

                                // Saving the item locally makes the check above refuse a second
                                // like for the same image on later taps and binds.
                                sharedPreference.addFavoriteImage(context, result);
                            }
                            // Runs in both branches, so a tap on an item that is already liked
                            // still shows the liked icon.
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
                        Intent i = new Intent(context, ImagepagerActivity.class);
                        i.putExtra("id", position);
                        // The cast holds because the constructor creates the list as an ArrayList.
                        // The position is the one captured at bind time, which matches the list
                        // because add only appends.
                        i.putExtra("result", (Serializable) movieResults);
                        context.startActivity(i);
                    }
                });
                movieVH.whatsappiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Only the URL is passed; the task downloads and decodes the image in the
                        // background.
                        new WhatsappShareImage().execute(String.valueOf(result.getIm_image()));


                    }
                });
                movieVH.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        new ShareImage().execute(String.valueOf(result.getIm_image()));


                    }
                });
                movieVH.txt_download.setText(result.getIm_download());
                movieVH.li_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download is reported to the server and the count raised on screen
                        // before the fetch begins, so both happen even if the fetch later fails.
                        makeJsonObjectRequestLikeVideo(Constants.baseurl + "image_download&image_id_download=" + result.getIm_id()+"");
                        int d = Integer.parseInt(result.getIm_download()) + 1;
                        movieVH.txt_download.setText(String.valueOf(d));

                        UtilsAds.showInterstitialIfNeed(context);

                        new DownloadImage().execute(String.valueOf(result.getIm_image()));

                    }
                });


                break;

            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;
                // Shows the spinner only while the footer flag is set; a footer row bound after
                // the flag is cleared hides it.
                if (isLoadingAdded) {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                }

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null. The constructor always creates a list, so this matters
        // only if the public field is set to null from outside.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 images plus the footer, size is 11, so position 10 is LOADING and
        // positions 0 to 9 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(ImageList1 mc) {
        movieResults.add(mc);
        // Sends one insert notification per item, so addAll with 20 items sends 20 separate
        // notifications.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<ImageList1> moveResults) {
        for (ImageList1 result : moveResults) {
            add(result);
        }
    }

    /**
     * The flag is set before the add so the new last row is bound as LOADING. If this is called
     * twice, two placeholders are added and only the last one renders as the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ImageList1());
    }

    /**
     * Removes whatever item is last, so it must follow addLoadingFooter or it removes a real
     * image. On an empty list, position is -1 and getItem throws.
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
     * Each holder is built once when RecyclerView creates a row view, not on each bind, so every
     * created row requests its own banner and native ad.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView imageviewListimg;
        CardView Image_card;
        TextView tex;
        TextView txt_like;
        TextView txt_download;
        LinearLayout li_down, li_like, adContainer,nativeAdContainer;
        ImageView whatsappiv, shareiv, downloadiv, likeiv;


        public VideosViewHolder(View itemView) {
            super(itemView);
            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);
            Image_card = (CardView) itemView.findViewById(R.id.Image_card);
            tex = (TextView) itemView.findViewById(R.id.tex);
            txt_like = (TextView) itemView.findViewById(R.id.txt_like);
            txt_download = (TextView) itemView.findViewById(R.id.txt_download);
            li_down = (LinearLayout) itemView.findViewById(R.id.li_down);
            li_like = (LinearLayout) itemView.findViewById(R.id.li_like);
            // The banner is created even when the layout has no ad_layout; in that case it is
            // never added or loaded.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            nativeAdContainer=(LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
            // findViewById returns null when this layout lacks the view, and this guard skips the
            // banner in that case.
            if (adContainer != null) {
                adContainer.addView(adView);
                adView.setAdListener(new AdListener() {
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
                // Request an ad
                adView.loadAd();
            }
            // This overwrites the adapter-wide field on every new holder, so the listener checks
            // and renders the holder's own ad, kept in ownAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd ownAd = nativeAd;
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
                    // Only render the ad this holder asked for
                    if (ownAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, ownAd);
                    // The rendered ad fills the width and is a fixed 800 pixels tall; it is added
                    // once per holder, because the listener is set once.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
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
            // Loading starts as soon as the holder is built; the listener above handles the result
            // later on the main thread.
            nativeAd.loadAd();

            whatsappiv = (ImageView) itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView) itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView) itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView) itemView.findViewById(R.id.likeiv);
        }
    }

    /**
     * Holds the footer spinner; both footer layouts must contain loadmore_progress for
     * onBindViewHolder to find it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a Picture Collection folder at the root of
     * external storage. The result of mkdirs is not checked, so a missing folder shows up as an
     * exception when the file is opened.
     */
    private void SaveImage(Activity context, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Picture Collection");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so names repeat. While the name is taken by an earlier
        // save, another number is drawn.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);

        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // The dialog is dismissed before the write, so the user sees one of the two toasts
            // after it has closed.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(context, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();

            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            // Returning here skips the media scan, so a failed save is never announced to the
            // gallery.
            return;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()},
                new String[]{"image/jpeg"}, null);
    }

    /**
     * Does the same fetch as ShareImage but pins the share intent to a single app package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        @Override
        protected Bitmap doInBackground(String... url) {
            // Only the first argument is read; execute is always called with one URL string.
            String Url = url[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL((Url)).openStream();
                // decodeStream gives null for data it cannot decode, and any exception is printed,
                // which also leaves the result null.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            // On a failed fetch the dialog closes and nothing else happens, with no message to the
            // user.
            if (bitmap == null) {
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Every share inserts a new copy of the image into the MediaStore with an empty title;
            // the insert gives null when it fails.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            shareIntent.setType("image/*");
            // setPackage limits the share to that one package; the chooser still wraps the intent.
            shareIntent.setPackage("com.whatsapp");
            // Concatenating with an empty string turns the parsed URI back into plain text for the
            // caption.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://share-link.example/app"));
            context.startActivity(Intent.createChooser(shareIntent, "Share image via..."));
        }
    }

    /**
     * Same fetch and MediaStore insert as the task above, but the chooser lists every app that
     * accepts images.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        @Override
        protected Bitmap doInBackground(String... url) {
            String Url = url[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL((Url)).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) {
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://share-link.example/app"));
            context.startActivity(Intent.createChooser(shareIntent, "Share image via..."));
        }
    }

    /**
     * Fetches the image, writes it to a cache file at full quality, reads it back and passes it to
     * SaveImage for the public copy.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        @Override
        protected Bitmap doInBackground(String... url) {
            String Url = url[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL((Url)).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) {
                return;
            }

            // The cache file name is fixed, so each download overwrites the previous one, and
            // downloads running at the same time share the file.
            File cachePath = new File(context.getExternalCacheDir(), "toshare.jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(cachePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }
            Bitmap b = BitmapFactory.decodeFile(String.valueOf(cachePath));
            // The cast needs the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            SaveImage((Activity) context, b);
        }
    }

    /**
     * Overlapping tasks share this one dialog, so the first task to finish dismisses it for all of
     * them.
     */
    public void showdialog() {
        pDialog.show();
    }


    /**
     * The isShowing guard means a repeated call, or a call after SaveImage has already dismissed
     * the dialog, does nothing.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Sends a GET to a URL already built with the action and image id. The reply is expected as
     * JSON with an ALL_IN_ONE_VIDEO object holding success and msg; bad JSON or a missing key is
     * only logged under the tag tagg.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONObject jsonObject = jsonRootObject.getJSONObject("ALL_IN_ONE_VIDEO");
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");


                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());

                // A network or server error shows its message as a toast; the count already raised
                // on screen stays as it is.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));

        // The policy set above allows 5000 ms and one retry with multiplier 1.0, so the retry
        // waits 5000 + 5000 × 1.0 = 10000 ms. The request goes on the application-wide queue, and
        // both listeners run on the main thread.
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);

    }
}
