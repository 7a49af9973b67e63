/*
 * Feeds a RecyclerView with a paged list of image entries, each card showing a picture loaded by
 * Glide, a name, a like toggle stored through SharedPreference, share and download buttons, and
 * Audience Network banner and native ads. Callers append pages with addAll and bracket each fetch
 * with addLoadingFooter and removeLoadingFooter. Those two put a blank entry at the end, which
 * getItemViewType turns into a progress row while isLoadingAdded is set. The share and download
 * buttons run AsyncTasks that fetch the image on a background thread. Each task then hides the
 * shared progress dialog in onPostExecute and either passes a MediaStore URI to a share chooser or
 * writes a JPEG into a folder on external storage.
 */
package com.sydalix.shaadstutus.statuscollection.Images;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * movieResults holds both the data and the footer: whenever isLoadingAdded is true, its last
 * element is a placeholder ImageList1 rather than a real entry.
 */
public class ImageListAdapteruserupload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public static int TotalPages;
    public static List<ImageList1> ImagesResultsstatic;
    SharedPreference sharedPreference;
    /**
     * One dialog serves the whole adapter. Every fetch task shows it in onPreExecute and hides it
     * in onPostExecute.
     */
    ProgressDialog pDialog;
    public List<ImageList1> movieResults;
    private NativeAd nativeAd;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter. getItemViewType reads it to
     * decide whether the last position is the footer row.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private Context context;

    /**
     * The dialog and the Audience Network setup are created once here. The download path later
     * casts this context to Activity, so an adapter built with a non-Activity context cannot save
     * images.
     */
    public ImageListAdapteruserupload(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        sharedPreference = new SharedPreference();
        AudienceNetworkAds.initialize(context);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1;

        switch (viewType) {
            case ITEM:

                v1 = inflater.inflate(R.layout.imagelist_activity_upload, parent, false);
                viewHolder = new VideosViewHolder(v1);
                break;

            case LOADING:

                if (viewType == TotalPages) {
                    v1 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v1);
                } else {
                    v1 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v1);
                }
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            final int position
    ) {
        // The entry is read before the type switch, so for the footer row it is the blank
        // placeholder from addLoadingFooter and goes unused.
        final ImageList1 result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder movieVH = (VideosViewHolder) holder;

                // Every item row hides the banner container on bind, so the banner loaded in the
                // holder constructor stays hidden in this list.
                movieVH.adContainer.setVisibility(View.GONE);

                movieVH.txt_user.setText(movieResults.get(position).getIm_name());

                movieVH.txt_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Native ads show on positions 0, 5, 10 and so on; position 7 gives 7 % 5 = 2 and
                // hides the container. Holders are recycled, so both branches must set the
                // visibility explicitly.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }

                Glide.with(context).load(result.getIm_image()).into(movieVH.imageviewListimg);

                // The like icon is recomputed from the stored favorites on every bind, so a
                // recycled holder does not keep the previous entry's icon.
                if (sharedPreference.checkFavoriteItemImage(result, context)) {
                    movieVH.likeiv.setImageResource(R.drawable.like);
                } else {
                    movieVH.likeiv.setImageResource(R.drawable.unlike);
                }
                movieVH.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilsAds.showInterstitialIfNeed(context);

                        SharedPreference.gatdata(context);
                        // A result of 1 lets the like go ahead. Any other value opens the login
                        // screen instead.
                        if (SharedPreference.gatdata(context) == 1) {

                            // The icon ends up as liked whether the entry was just stored or
                            // already present. This listener has no path that removes a favorite.
                            if (sharedPreference.checkFavoriteItemImage(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.addFavoriteImage(context, result);
                            }
                            movieVH.likeiv.setImageResource(R.drawable.like);

                        } else {
                            Intent i = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(i);

                        }
                    }
                });

                movieVH.Image_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // The pager receives the clicked position, captured at bind time, and the
                        // whole current list. The Serializable cast succeeds for the ArrayList
                        // built in the constructor, and putting it in the Intent also needs its
                        // elements to be serializable.
                        Intent intent = new Intent(context, ImagepagerActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("result", (Serializable) movieResults);
                        context.startActivity(intent);
                    }
                });
                movieVH.whatsappiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // String.valueOf turns a null image into the text "null". Opening that as
                        // a URL throws inside doInBackground, where the exception is caught,
                        // giving a null bitmap.
                        new WhatsappShareImage().execute(String.valueOf(result.getIm_image()));
                    }
                });

                movieVH.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        new ShareImage().execute(String.valueOf(result.getIm_image()));
                    }
                });

                movieVH.downloadiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        new DownloadImage().execute(String.valueOf(result.getIm_image()));
                    }
                });


                break;

            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;


                // The footer's spinner follows the flag at bind time. It is hidden if the flag was
                // cleared before this row is rebound.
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
        // A null list is reported as empty rather than throwing.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is true. With 21
        // entries and the footer added, position 20 is LOADING and positions 0 to 19 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * The new entry's index is size minus one after the append, which is the position announced to
     * the RecyclerView.
     */
    public void add(ImageList1 r) {
        movieResults.add(r);
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Each element goes through add, so every insert is announced separately rather than as one
     * range.
     */
    public void addAll(List<ImageList1> moveResults) {
        for (ImageList1 result : moveResults) {
            add(result);
        }
    }

    /**
     * Call removeLoadingFooter before addAll for the next page. Otherwise the placeholder sits
     * among real entries, and the new last entry is treated as the footer while the flag is set.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ImageList1());
    }

    /**
     * Removes the last entry, on the assumption that it is the placeholder. The list must not be
     * empty, since getItem(-1) would throw. The null check only skips removal when that slot holds
     * null.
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
     * Each holder builds its own banner AdView and NativeAd and starts loading both in its
     * constructor. Ads are therefore requested once per created holder, not once per bind.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView shareiv, downloadiv, likeiv, whatsappiv, imageviewListimg;
        TextView txt_user, tex;
        LinearLayout adContainer, nativeAdContainer;
        CardView Image_card;

        public VideosViewHolder(View itemView) {
            super(itemView);

            imageviewListimg = itemView.findViewById(R.id.imageviewList);
            Image_card = itemView.findViewById(R.id.Image_card);
            tex = itemView.findViewById(R.id.tex);
            txt_user = itemView.findViewById(R.id.txt_user);

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, SplashActivity.fb_banner_ad_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
            // The banner is attached and loaded only when the inflated layout contains the
            // ad_layout container.
            if (adContainer != null) {
                adContainer.addView(adView);
                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                };
                adView.setAdListener(adListener);
                adView.loadAd();
            }

            // nativeAd is one adapter-wide field. Each new holder replaces it, so the listener
            // checks and renders the holder's own ad, kept in ownAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd ownAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }


                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The check drops callbacks from any ad other than this holder's own.
                    if (ownAd != ad) {
                        return;
                    }
                    View adView = NativeAdView.render(context, ownAd);

                    // The rendered native ad fills the container's width at a fixed height of 800
                    // pixels. Each successful load adds one more child to the container.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            800
                    ));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {

                }
            });
            nativeAd.loadAd();


            whatsappiv = itemView.findViewById(R.id.whatsappiv);
            shareiv = itemView.findViewById(R.id.shareiv);
            downloadiv = itemView.findViewById(R.id.downloadiv);
            likeiv = itemView.findViewById(R.id.likeiv);

        }

    }


    /**
     * Fetches the image in the same way as ShareImage. setPackage restricts the send intent to one
     * fixed package, so only that app can receive it.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                // Any failure to open or decode the stream, including a malformed URL, is caught
                // and leaves bitmap null. onPostExecute then only hides the dialog and stops.
                InputStream input = new java.net.URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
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
            // The temporary text link and image are attached to the same ACTION_SEND intent, so
            // the receiving app gets both the stream and the text.
            Intent share = new Intent(Intent.ACTION_SEND);
            // insertImage stores the bitmap in MediaStore and returns its content URI string, and
            // that URI is what is shared as the stream; it gives null when the insert fails.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse(path)
            );
            share.setType("image/*");
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://share.example/app"));
            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }

    /**
     * Same fetch and MediaStore insert as WhatsappShareImage, but no package is set, so the
     * chooser lists every app that accepts images.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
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
            Intent share = new Intent(Intent.ACTION_SEND);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
            if (path == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse(path)
            );
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://share.example/app"));

            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }

    /**
     * Fetches the bitmap and writes it as a quality-100 JPEG to toshare.jpg in the external cache.
     * It then decodes that file again and passes the result to SaveImage, which recompresses it at
     * quality 90 into the gallery folder.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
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
            File outputDir = context.getExternalCacheDir(); // context being the Activity pointer
            // The cache file name is fixed, so each download overwrites the previous one.
            File outputFile = new File(outputDir, "toshare.jpg");
            try {
                FileOutputStream out = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }

            Bitmap img1 = BitmapFactory.decodeFile(String.valueOf(outputFile));
            // This cast requires the adapter's context to be an Activity, or it throws
            // ClassCastException.
            SaveImage((Activity) context, img1);

        }
    }

    /**
     * Writes into a folder named Status Collection under the external storage root, creating it if
     * absent. The result of mkdirs is not checked, so a folder that cannot be created shows up as
     * an exception when the stream opens, which is reported as Download failed.
     */
    private void SaveImage(Activity presentActivity, Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Status Collection");
        myDir.mkdirs();

        // The name uses a random number from 0 to 9999, so two saves can pick the same name. While
        // the name is taken by an older file, another number is drawn.
        String fname = "Image-" + (new Random().nextInt(10000)) + ".jpg";
        File file = new File(myDir, fname);

        while (file.exists())
            file = new File(myDir, "Image-" + (new Random().nextInt(10000)) + ".jpg");

        try {
            // The dialog was already hidden in onPostExecute. This second call does nothing
            // because hideDialog only dismisses a dialog that is showing.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(presentActivity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(presentActivity, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // Scanning registers the new JPEG with the media store so it appears in galleries. It runs
        // only after a successful write, because the catch block returns early.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()},
                new String[]{"image/jpeg"}, null);

    }

    /**
     * Holds only the spinner found by loadmore_progress. onBindViewHolder toggles it from
     * isLoadingAdded.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    public void showdialog() {
        pDialog.show();
    }

    /**
     * The isShowing check lets several callers, such as onPostExecute and SaveImage, hide the
     * dialog in turn without error.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
