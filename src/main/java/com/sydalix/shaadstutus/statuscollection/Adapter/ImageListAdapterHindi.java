/*
 * Shows a paged list of images loaded with Glide, with ad slots and buttons to like, share or save
 * each picture. Rows come from movieResults through add, addAll and the loading-footer methods,
 * and isLoadingAdded marks the last row as a progress row. onBindViewHolder sets the picture, the
 * like icon read from SharedPreference and the click handlers. Each VideosViewHolder builds and
 * loads its own native ad and, when the layout has a slot for it, a banner. Share and save clicks
 * start an AsyncTask that shows the shared pDialog, fetches and decodes the image off the main
 * thread, then hides the dialog and hands the bitmap to a share intent or to SaveImage.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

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
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageListAdapterHindi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public List<ImageList1> movieResults;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = true;
    /**
     * Left at its default 0 unless set from outside. onCreateViewHolder compares it with the
     * LOADING view type.
     */
    int TotalPages;
    /**
     * All three download tasks share this one dialog through showdialog and hideDialog, so
     * overlapping tasks show a single dialog and the first one to finish closes it.
     */
    ProgressDialog pDialog;
    SharedPreference sharedPreference;
    public static List<ImageList1> ImagesResultsstatic;
    /**
     * Holds the native ad of the most recently built holder, because each VideosViewHolder
     * constructor overwrites it.
     */
    private NativeAd nativeAd;

    /**
     * The ads SDK is initialised here, before any holder creates an ad view. The dialog cannot be
     * cancelled, so the user waits until a task hides it.
     */
    public ImageListAdapterHindi(Context context) {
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
                View viewItem = inflater.inflate(R.layout.imagelist_activity, parent, false);
                viewHolder = new VideosViewHolder(viewItem);
                break;
            case LOADING:
                // viewType is LOADING (1) in this branch, so item_progress_none is chosen only
                // when TotalPages is 1.
                if (viewType == TotalPages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v2);
                } else {
                    View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(viewLoading);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageList1 result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder movieVH = (VideosViewHolder) holder;


                // The banner slot is hidden on every row, whatever the holder has loaded into it.
                movieVH.adContainer.setVisibility(View.GONE);

                // Native ad shown on every fifth item
                if (position % 5 == 0) {
                    // The native slot shows at positions 0, 5, 10 and so on. A recycled holder
                    // shows the native ad it loaded when it was built, not a new one for each
                    // position.
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);

                }


                // Glide loads the URL asynchronously and replaces any earlier load into this
                // ImageView when the holder is reused.
                Glide.with(context).load(result.getIm_image()).into(movieVH.imageviewListimg);


                // The icon is reset from the saved state on every bind, because a recycled holder
                // still carries the previous row's icon.
                if (sharedPreference.checkFavoriteItemImage(result, context)) {
                    movieVH.likeiv.setImageResource(R.drawable.like);

                } else {
                    movieVH.likeiv.setImageResource(R.drawable.unlike);
                }


                movieVH.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // The branch uses the second call's value: 1 lets the like go ahead, and
                        // anything else opens LoginSplashActivity.
                        SharedPreference.gatdata(context);
                        if (SharedPreference.gatdata(context) == 1) {


                            // A repeated like shows a toast instead of adding the image again, and
                            // the icon is set to liked either way.
                            if (sharedPreference.checkFavoriteItemImage(result, context)) {

                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.addFavoriteImage(context, result);
                            }


                            movieVH.likeiv.setImageResource(R.drawable.like);

                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);

                            context.startActivity(intent);

                        }


                    }
                });


                // Tapping the card only calls UtilsAds.showInterstitialIfNeed.
                movieVH.Image_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                    }
                });


                movieVH.whatsappiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);


                        // Each click needs a new task, since an AsyncTask can run only once. If
                        // the getter returns null, String.valueOf yields the text null, new URL
                        // throws, and the task ends with the Download failed toast.
                        new WhatsappShareImage().execute(String.valueOf(result.getIm_image()));
                    }
                });

                movieVH.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        UtilsAds.showInterstitialIfNeed(context);
                        // Same download as the button above, but shared through an unrestricted
                        // chooser.
                        new ShareImage().execute(String.valueOf(result.getIm_image()));


                    }
                });
                movieVH.downloadiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        UtilsAds.showInterstitialIfNeed(context);
                        // This button saves instead of sharing: DownloadImage ends in SaveImage.
                        new DownloadImage().execute(String.valueOf(result.getIm_image()));

                    }
                });

                break;
            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        return movieResults == null ? 0 : movieResults.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. With 4
        // entries and the flag on, position 3 is LOADING.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(ImageList1 r) {
        movieResults.add(r);
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<ImageList1> moveResults) {
        for (ImageList1 result : moveResults) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The flag is set before add so the placeholder row is typed LOADING when it binds.
        add(new ImageList1());
    }


    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Removes the last entry whatever it is, so this must follow addLoadingFooter. On an empty
        // list getItem(-1) throws.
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

    /*
   View Holders
   _____________________________________________________________________________________________
    */

    /**
     * Main list's content ViewHolder
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once in the constructor and reused on every bind of this holder.
         */
        ImageView imageviewListimg,likeiv, whatsappiv, shareiv, downloadiv;
        TextView tex;
        CardView Image_card;
        private LinearLayout adContainer;
        private LinearLayout nativeAdContainer;


        public VideosViewHolder(View itemView) {
            super(itemView);

            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);
            Image_card = (CardView) itemView.findViewById(R.id.Image_card);
            tex = (TextView) itemView.findViewById(R.id.tex);



            // A banner is built for every holder, using SplashActivity.fb_banner_ad_id at the 50
            // dp banner height.
            AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);

            // Add the ad view to the item layout
            if(adContainer!=null){
                // The banner is added and loaded only when the layout has an ad_layout container.
                // Its listener callbacks are empty, so the slot just fills or stays empty.
                adContainer.addView(adView);
                AdListener adListener = new AdListener() {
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
                };
                adView.setAdListener(adListener);

                // Request an ad
                adView.loadAd();
            }


            // nativeAd is a single adapter-wide field, and each newly built holder replaces it, so
            // onAdLoaded checks and renders the holder's own ad, kept in holderAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd holderAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (holderAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, holderAd);
                    // The rendered view is added full width and 800 pixels high, since
                    // LayoutParams sizes are in pixels, into this holder's own container.
                    nativeAdContainer.addView(adView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

// Loading starts only after the listener is set, so the callback cannot be missed. At this moment
// the field still equals holderAd.
nativeAd.loadAd();



            whatsappiv = (ImageView) itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView) itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView) itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView) itemView.findViewById(R.id.likeiv);

        }
    }

    /**
     * ViewHolder for the loading_progress bar which is displayed at the end of the list
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }


    /**
     * Writes into "Shaad's Status" under the external storage root. The name uses n from 0 to
     * 9999, for example Image-4821.jpg. While a file with that name exists another number is
     * drawn, so a repeated number overwrites no earlier save.
     */
    private void SaveImage(Activity activity, Bitmap finalBitmap) {

        // Writes to the root of shared external storage, not to app-private storage. mkdirs does
        // nothing when the folder already exists.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Shaad's Status");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // onPostExecute has already closed the dialog, and hideDialog skips a dialog that is
            // not showing, so this second call is harmless.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            Toast.makeText(activity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the JPEG so gallery apps can list it. This runs after
        // the try block even when the write threw.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);

    }

    /**
     * Called from each task's onPreExecute on the main thread.
     */
    public void showdialog() {

        pDialog.show();
    }

    /**
     * The isShowing check makes repeat calls safe to skip, which DownloadImage relies on since it
     * hides the dialog and then SaveImage hides it again.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Downloads one image URL and shares it to a single fixed package through the chooser.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // Runs off the main thread. A failure in parsing the URL, connecting or decoding
            // leaves bitmap null.
            String imageUrl = args[0];
            Bitmap bitmap = null;
            URL url;
            try {
                url = new URL(imageUrl);
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            // A null bitmap stops here with a toast, so no share intent is built.
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent i = new Intent(Intent.ACTION_SEND);
            // insertImage stores the bitmap in the shared images collection and returns its
            // content URI as a string, which becomes the stream extra. Each share adds a new media
            // entry.
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
            i.setType("image/*");
            i.setPackage("com.whatsapp");
            // A fixed link is attached as text next to the image.
            i.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://link.example/app"));
            context.startActivity(Intent.createChooser(i, "Share image via..."));
        }

    }

    /**
     * Works like WhatsappShareImage but names no package, so the chooser offers every app that
     * accepts an image.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            String imageUrl = args[0];
            Bitmap bitmap = null;
            URL url;
            try {
                url = new URL(imageUrl);
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            // A null bitmap stops here with a toast, so no share intent is built.
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://link.example/app"));
            context.startActivity(Intent.createChooser(i, "Share image via..."));
        }
    }

    /**
     * Downloads one image and saves it to the public folder through SaveImage.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            String imageUrl = args[0];
            Bitmap bitmap = null;
            URL url;
            try {
                url = new URL(imageUrl);
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            // Each run overwrites the same cache file, toshare.jpg, written at JPEG quality 100.
            File shareImage = new File(context.getExternalCacheDir(), "toshare.jpg");
            try {


                FileOutputStream out = new FileOutputStream(shareImage);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }


            Bitmap myBitmap;
            // The bitmap is read back from that cache file, and SaveImage then recompresses it at
            // quality 90.
            myBitmap = BitmapFactory.decodeFile(shareImage.toString());

            // The cast requires the adapter's context to be an Activity. SaveImage uses it only
            // for its toast.
            SaveImage((Activity) context, myBitmap);


        }
    }


}
