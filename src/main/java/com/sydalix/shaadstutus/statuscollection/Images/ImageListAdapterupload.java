/*
 * Feeds a RecyclerView with a paged list of uploaded images; each row shows the uploader's name,
 * the image, like and download counts, and buttons to like, open, share or save. Callers append
 * pages with addAll and bracket each fetch with addLoadingFooter and removeLoadingFooter. The
 * footer is an empty ImageList1 kept last in movieResults, and getItemViewType turns it into a
 * progress row while isLoadingAdded is true. Row buttons start AsyncTasks that fetch the bitmap
 * from its URL and share one ProgressDialog, then hand the image to a share chooser or write it to
 * external storage. Like and download taps also send a counter GET through one Volley helper.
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
import com.sydalix.shaadstutus.statuscollection.follower.User_Profile_Image_Activity;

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

public class ImageListAdapterupload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position. It is public, but add and removeLoadingFooter are what keep
     * the RecyclerView notified of inserts and removals.
     */
    public List<ImageList1> movieResults;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Static and shared by all instances; within this adapter it is only compared with the view
     * type in onCreateViewHolder.
     */
    public static int TotalPages;
    private NativeAd nativeAd;
    /**
     * True from addLoadingFooter until removeLoadingFooter, while the placeholder item is the last
     * entry of movieResults.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private Context context;
    SharedPreference sharedPreference;
    /**
     * One non-cancelable dialog shared by all three image tasks, so whichever task finishes first
     * hides it for all of them.
     */
    ProgressDialog pDialog;
    public static List<ImageList1> ImagesResultsstatic;

    public ImageListAdapterupload(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();

        // The ad SDK is initialized here, before any view holder builds its banner and native ads.
        AudienceNetworkAds.initialize(context);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, so it is only ever ITEM or LOADING.
        switch (viewType) {
            case ITEM:
                View viewItem0 = inflater.inflate(R.layout.imagelist_activity_upload11, parent, false);
                viewHolder = new VideosViewHolder(viewItem0);
                break;
            case LOADING:
                // Both branches inflate the same progress layout, so the holder built does not
                // depend on TotalPages.
                if (viewType == TotalPages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v2);
                } else {
                    View viewItem2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(viewItem2);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // This is read before the type check, so for the footer row it is the empty placeholder.
        final ImageList1 result = movieResults.get(i);
        switch (getItemViewType(i)) {

            case ITEM:
                final VideosViewHolder videosViewHolder = (VideosViewHolder) holder;
                // The banner container is hidden on every bind, even though the holder constructor
                // loads a banner into it.
                videosViewHolder.adContainer.setVisibility(View.GONE);

                videosViewHolder.txt_user.setText(movieResults.get(i).getIm_name());

                // Each listener captures the position i and the item as they were at bind time.
                videosViewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored value of 1 is treated as logged in; any other value sends the
                        // user to the login screen.
                        if (SharedPreference.gatdata(context)==1)
                        {
                            Intent intent = new Intent(context, User_Profile_Image_Activity.class);
                            intent.putExtra("userid",movieResults.get(i).getU_id());
                            context.startActivity(intent);

                        }else
                        {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

                    // Positions 0, 5, 10 and so on show the holder's native ad container. Holders
                    // are reused, so the ad shown belongs to the holder, not to the item.
                    if (i % 5 == 0) {
                                videosViewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    } else {
                                videosViewHolder.nativeAdContainer.setVisibility(View.GONE);
                    }


                Glide.with(context)
                        .load(result.getIm_image())
                        .into(videosViewHolder.imageviewListimg);


                // The heart icon reflects locally stored favourites, not any value returned by the
                // server.
                if (sharedPreference.checkFavoriteItemImage(result, context)) {
                    videosViewHolder.likeiv.setImageResource(R.drawable.like);

                } else {
                    videosViewHolder.likeiv.setImageResource(R.drawable.unlike);


                }


                videosViewHolder.txt_like.setText(result.getIm_like());

                videosViewHolder.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A possible interstitial is shown before every like tap, whether or not
                        // the user is logged in.
                        UtilsAds.showInterstitialIfNeed(context);
                        SharedPreference.gatdata(context);
                        if (SharedPreference.gatdata(context)==1)
                        {
                            // The local favourite list blocks a second like of the same item, so
                            // each image sends at most one like request from this device.
                            if (sharedPreference.checkFavoriteItemImage(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();


                            } else {
                                // getIm_like must hold a decimal integer string or parseInt
                                // throws. For example, "12" shows as 13. Only the text view
                                // changes; result keeps "12", so a rebind shows the old count.
                                int countss = Integer.parseInt(result.getIm_like()) + 1;
                                videosViewHolder.txt_like.setText(String.valueOf(countss));
                                // The server counter call is built by appending the image id to
                                // the base URL's query string.
                                String url = Constants.baseurl + "user_image_like&user_image_id_like=" + result.getIm_id();

                                makeJsonObjectRequestLikeVideo(url);
                                // The favourite is stored as soon as the request is queued,
                                // without waiting for the server's reply.
                                sharedPreference.addFavoriteImage(context, result);

                            }
                            // The liked icon is set on both paths, including when the item was
                            // already a favourite.
                            videosViewHolder.likeiv.setImageResource(R.drawable.like);

                        }else
                        {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }


                    }
                });

                videosViewHolder.imageviewListimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // The pager receives the tapped index and the whole list. If a loading
                        // footer is present, the empty placeholder goes along with the list.
                        Intent intent = new Intent(context, ImagepagerActivity.class);
                        intent.putExtra("id", i);
                        intent.putExtra("result", (Serializable) movieResults);
                        context.startActivity(intent);
                    }
                });


                //whatsapp
                videosViewHolder.whatsappiv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Appending "" turns a null image URL into the text "null". new URL then
                        // throws, and the task ends with the "Download failed" toast.
                        new WhatsappShareImage().execute(result.getIm_image() + "");
                    }
                });

                //share
                videosViewHolder.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        new ShareImage().execute(result.getIm_image() + "");
                    }
                });


                videosViewHolder.txt_download.setText(result.getIm_download());
                //download
                videosViewHolder.downloadiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // The download counter request is sent before the image fetch starts, so
                        // it goes out even when saving later fails.
                        String url = Constants.baseurl + "user_image_download&user_image_id_download=" + result.getIm_id();

                        makeJsonObjectRequestLikeVideo(url);
                        // As with likes, only the shown count moves. For example, "7" shows as 8
                        // while result still holds "7".
                        int countss = Integer.parseInt(result.getIm_download()) + 1;
                        videosViewHolder.txt_download.setText(String.valueOf(countss));
                        new DownloadImage().execute(result.getIm_image() + "");

                    }
                });


                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The spinner is visible only while the footer flag is set.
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
        return (movieResults == null) ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 real items plus the footer, size is 21, so only position 20 is LOADING, and only
        // while isLoadingAdded is true.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(ImageList1 movieResult) {
        movieResults.add(movieResult);
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * The parameter shadows the field. Each element goes through add, so every insertion is
     * notified separately.
     */
    public void addAll(List<ImageList1> movieResults) {
        for (ImageList1 result : movieResults) {
            add(result);
        }
    }

    /**
     * Call this once per fetch. A second call adds another placeholder, and only the last one is
     * treated as the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ImageList1());
    }

    /**
     * This removes whatever item is last, so call it only after addLoadingFooter and before adding
     * more items. On an empty list, position is -1 and getItem throws.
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
     * Ads are requested in the constructor, so each holder the RecyclerView creates, not each
     * bind, loads one banner and one native ad.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        CardView Image_card;
        ImageView imageviewListimg;
        TextView txt_like, tex;
        TextView txt_download, txt_user;
        CardView cardview;
        LinearLayout adContainer, nativeAdContainer;
        ImageView whatsappiv, shareiv, downloadiv, likeiv;

        public VideosViewHolder(View itemView) {
            super(itemView);

            txt_like = (TextView) itemView.findViewById(R.id.txt_like);
            txt_download = (TextView) itemView.findViewById(R.id.txt_download);
            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);
            Image_card = (CardView) itemView.findViewById(R.id.Image_card);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
            tex = itemView.findViewById(R.id.tex);
            txt_user = itemView.findViewById(R.id.txt_user);


//for banner

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, SplashActivity.fb_banner_ad_id,
                    AdSize.BANNER_HEIGHT_50);

            // The banner is attached and loaded only when the inflated layout contains ad_layout.
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);

            nativeAdContainer =  itemView.findViewById(R.id.nativeAdContainer);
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
                adView.loadAd();
            }

            //for native

            nativeAd = new com.facebook.ads.NativeAd(context, SplashActivity.native_ad);
            // nativeAd is a single adapter-wide field, so each new holder replaces it. A holder's
            // listener therefore checks and renders its own ad, kept in ownAd.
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
                    // Ignore ads other than this holder's own
                    if (ownAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, ownAd);
                    // The rendered native ad is added to this holder's container at full width and
                    // a fixed height of 800 pixels.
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
            // Loading starts at once; rendering happens later in onAdLoaded, on whatever row the
            // holder is bound to by then.
            nativeAd.loadAd();



            // These action buttons are looked up after the ad setup. Their listeners are set in
            // onBindViewHolder, which runs only after construction.
            whatsappiv = (ImageView) itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView) itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView) itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView) itemView.findViewById(R.id.likeiv);

        }

    }


    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Same fetch-and-share flow as ShareImage, except the intent is limited to a single app
     * package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();


        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            Bitmap bitmap = null;


            // Only the first argument is used as the image URL.
            String stringUrl = strings[0];
            try {
                URL inputURl = new URL(stringUrl);
                bitmap = BitmapFactory.decodeStream(inputURl.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            // The bitmap is null when the URL is malformed, the network read fails, or the data
            // does not decode as an image.
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);
            // The bitmap is first inserted into the device's media store, and the returned content
            // URI is what gets shared; the insert gives null when it fails.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            share.setType("image/*");
            // The package restriction limits the chooser to that one app.
            share.setPackage("com.whatsapp");

            // Adds a fixed link as text alongside the image stream.
            share.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://app.example/share"));
            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }

    /**
     * Fetches the bitmap off the main thread, then offers it to any app that accepts an image
     * through the system chooser.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            Bitmap bitmap = null;


            String stringUrl = strings[0];
            try {
                URL inputURl = new URL(stringUrl);
                bitmap = BitmapFactory.decodeStream(inputURl.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);
            // The bitmap is inserted into the media store and the returned content URI is shared;
            // a null result stops here with a toast.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            share.setType("image/*");

            share.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://app.example/share"));
            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }


    /**
     * Fetches the bitmap off the main thread, then saves it as a JPEG in the public "Saved
     * Pictures" folder.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;


            String stringUrl = strings[0];
            try {
                URL inputURl = new URL(stringUrl);
                bitmap = BitmapFactory.decodeStream(inputURl.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }


            FileOutputStream fileOutputStream = null;
            // The bitmap first goes to a fixed cache file at full JPEG quality and is decoded back
            // from it. Each download overwrites the same toshare.jpg.
            File file = context.getExternalCacheDir();
            File shareFile = new File(file, "toshare.jpg");
            try {
                fileOutputStream = new FileOutputStream(shareFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }
            Bitmap mbitmap = BitmapFactory.decodeFile(String.valueOf(shareFile));
            // The cast requires that the adapter was built with an Activity context; any other
            // Context throws ClassCastException here.
            SaveImage((Activity) context, mbitmap);


        }


    }

    /**
     * Writes the bitmap under a random name in "Saved Pictures" on external storage, then asks the
     * media scanner to index it.
     */
    private void SaveImage(Activity activity, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Saved Pictures");
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt(10000) gives 0 to 9999. For example, 427 gives "Image-427.jpg".
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        // While the name is taken by an earlier save, another number is drawn.
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // The dialog was already hidden in onPostExecute; hideDialog checks isShowing, so a
            // second call does nothing.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The toast is shown before flush and close. If either of those throws, the catch
            // still shows "Download failed" right after.
            Toast.makeText(activity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);

    }


    /**
     * Called from each task's onPreExecute on the main thread.
     */
    public void showdialog() {
        pDialog.show();
    }

    public void hideDialog() {
        // The isShowing check makes repeated or overlapping hides harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Fire-and-forget GET. The reply is only parsed, so the on-screen counts never wait for or
     * depend on it.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {
        // This one helper sends both the like and the download counter calls.
        StringRequest movieReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parsing json object response
                    JSONObject jsonObject = new JSONObject(response);

                    // The reply must hold an "ALL_IN_ONE_VIDEO" object with "success" and "msg". A
                    // missing key or non-JSON body raises JSONException, which is only logged.
                    JSONObject jsonstatus = jsonObject.getJSONObject("ALL_IN_ONE_VIDEO");

                    String success = jsonstatus.getString("success");
                    String msg = jsonstatus.getString("msg");

                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                // Network errors and timeouts show Volley's error message as a toast.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 5000;//5 seconds
        // Each attempt waits 5000 ms. A backoff multiplier of 1 keeps every retry at the same
        // timeout, up to Volley's default retry count.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1);
        movieReq.setRetryPolicy(policy);
        // adding request to request queue
        MyApplication.getAppInstance().addToRequestQueue(movieReq);
    }


}
