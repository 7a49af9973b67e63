/*
 * Shows a list of favorite pictures in a RecyclerView, each row with a Glide preview, a banner ad
 * slot, and buttons to open, unfavorite, share or save the picture. The list lives in a static
 * field, so the constructor and setData both replace one reference shared by every instance. The
 * share, share-to-app and save buttons each start an AsyncTask that shows the single shared
 * progress dialog, decodes the picture from its URL off the main thread, then hides the dialog and
 * either fires a send intent or writes a file. A trailing empty placeholder can be appended and
 * removed to show a paging progress row.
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
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.DpFrag.Cat_wise_dp_Inner;
import com.sydalix.shaadstutus.statuscollection.DpFrag.FavdpPagerActivity;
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

public class favImagedpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so the list outlives this adapter and is shared by all instances; the pager intent
     * sends this same list.
     */
    public static ArrayList<Cat_wise_dp_Inner> movieResults;
    public static int TotalPages;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list element is the empty placeholder appended by addLoadingFooter;
     * getItemViewType reads it to pick the LOADING row.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = true;
    private Context context;
    SharedPreference sharedPreference;
    /**
     * One dialog for the whole adapter, shown by each download task before its work and hidden
     * after; because it is not cancelable, back press does not dismiss it while a picture is
     * fetched.
     */
    ProgressDialog pDialog;
    public favImagedpAdapter(Context context, ArrayList<Cat_wise_dp_Inner> movieResults) {
        this.context = context;
        this.movieResults = movieResults;
        sharedPreference = new SharedPreference();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }


    /**
     * Swaps in the given list reference instead of copying items, then redraws every row because
     * notifyDataSetChanged carries no item positions.
     */
    public void setData(ArrayList<Cat_wise_dp_Inner> movieResults1){
        movieResults=movieResults1;
        notifyDataSetChanged();
        sharedPreference = new SharedPreference();

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v = inflater.inflate(R.layout.imagelist_fav_activity, parent, false);
                viewHolder = new favImagedpAdapter.VideosViewHolder(v);
                break;
            case LOADING:
                if (viewType == TotalPages) {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new favImagedpAdapter.LoadingVH(v2);
                } else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new favImagedpAdapter.LoadingVH(v2);
                }

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fetched before the type switch, so the placeholder footer is read here too; the click
        // handlers below capture this item and this position at bind time, so they act on what the
        // row showed when last bound.
        final Cat_wise_dp_Inner result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final favImagedpAdapter.VideosViewHolder videosViewHolder = (favImagedpAdapter.VideosViewHolder) holder;

                // Every fifth item shows a banner ad
                if (position%5==0)
                {
                    videosViewHolder.adContainer.setVisibility(View.VISIBLE);

                }else {
                    videosViewHolder.adContainer.setVisibility(View.GONE);
                }


                Log.e("Imagessssss",result.getD_image());
                String d_image = result.getD_image();
                Glide.with(context).load(d_image).into(videosViewHolder.imageviewListimg);

                videosViewHolder.imageviewListimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the pager with the whole list and the tapped index so it can start
                        // at this picture; tapping the third row, for example, sends id 2.
                        Intent intent = new Intent(context, FavdpPagerActivity.class);
                        intent .putExtra("id",position);
                        intent .putExtra("result",movieResults);
                        context.startActivity(intent);


                    }
                });



                videosViewHolder.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // removeFavoriteImage gets the item and its bound position, then the
                        // stored favorites are read back with getFavoritesdpImage and handed to
                        // setData, so the on-screen list is rebuilt from storage rather than
                        // edited in place.
                        sharedPreference.removeFavoriteImage(context, result,position);
                        ArrayList<Cat_wise_dp_Inner> favorites = sharedPreference.getFavoritesdpImage(context);
                        setData(favorites);
                    }
                });

                // The card does nothing beyond the ad helper call; opening the pager is bound to
                // the inner image instead.
                videosViewHolder.Image_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                    }
                });


                videosViewHolder.whatsappiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        // getD_image returns a String, so String.valueOf turns a null URL into the
                        // text "null"; new URL then throws inside doInBackground, the task yields
                        // null and the user sees the failure toast.
                        new WhatsappShareImage().execute(String.valueOf(result.getD_image()));
                    }
                });

                videosViewHolder.shareiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        new ShareImage().execute(String.valueOf(result.getD_image()));
                    }
                });


                videosViewHolder.downloadiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);

                        new DownloadImage().execute(String.valueOf(result.getD_image()));
                    }
                });


                break;

            case LOADING:

                favImagedpAdapter.LoadingVH loadingVH = (favImagedpAdapter.LoadingVH) holder;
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
        // The placeholder footer is a real list element, so it is counted as a row.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set; with 11
        // elements and the flag on, position 10 is LOADING and 0 to 9 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Cat_wise_dp_Inner dp) {
        movieResults.add(dp);
        // Notifies a single insertion at the new last index so only that row is laid out; addAll
        // relies on this for each item.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<Cat_wise_dp_Inner> result) {
        for (Cat_wise_dp_Inner item1 : result) {
            add(item1);
        }
    }

    /**
     * The flag is set before appending, so the empty item is typed LOADING by getItemViewType once
     * it is the last element.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Cat_wise_dp_Inner());
    }

    /**
     * Drops the last element whatever it holds and clears both flags; on an empty list the
     * position is -1 and getItem throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        retryPageLoad = false;
        int position = movieResults.size() - 1;
        Cat_wise_dp_Inner result = getItem(position);
        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }
    public Cat_wise_dp_Inner getItem(int position) {
        return movieResults.get(position);
    }

    /**
     * Each holder builds and loads its own banner when it is created, so an ad is requested once
     * per created holder rather than on every bind; binding only toggles the container's
     * visibility.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView imageviewListimg,whatsappiv,shareiv,downloadiv,likeiv;
        CardView  Image_card;
        TextView tex;
       LinearLayout adContainer;

        public VideosViewHolder(View itemView) {
            super(itemView);
            imageviewListimg = (ImageView)itemView.findViewById(R.id.imageviewList);
            Image_card= itemView.findViewById(R.id.Image_card);
            tex= itemView.findViewById(R.id.tex);


            // Uses the banner placement id kept in SplashActivity.fb_banner_ad_id with the
            // 50dp-high banner size.
            final AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container

            adContainer = (LinearLayout)itemView.findViewById(R.id.ad_layout);

            // Add the ad view to the item's ad container

            if (adContainer!=null)
            {

                // The banner is added and loaded only when the layout has an ad_layout container;
                // otherwise the AdView is created but never attached.
                adContainer.addView(adView);

                // All callbacks are empty, so a failed or clicked ad leaves the row exactly as
                // bound.
                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        //  Ad impression logged callback

                    }

                };

                // Request an ad
                adView.setAdListener(adListener);
                adView.loadAd();

            }
            whatsappiv= itemView.findViewById(R.id.whatsappiv);
            shareiv= itemView.findViewById(R.id.shareiv);
            downloadiv= itemView.findViewById(R.id.downloadiv);
            likeiv= itemView.findViewById(R.id.likeiv);


        }

    }

    /**
     * Row for the paging footer, holding only the progress bar from item_progress.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {

            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }

    }

    /**
     * Same fetch-then-send path as ShareImage, except the intent is limited to one fixed app
     * package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... imageurl) {
            String url = imageurl[0];
            Bitmap bitmap = null;

            try {
                // Runs on a worker thread; a bad URL, a network error or data that is not an image
                // all yield null, which onPostExecute turns into a toast.
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Runs on the main thread, so the shared dialog can be dismissed and a toast shown
            // here.
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            String finalURL = "https://share.example/app";


            Intent i = new Intent(Intent.ACTION_SEND);
            // insertImage writes the bitmap into the device image store and returns a content URI
            // string that becomes the shared stream, so each share also leaves a copy in the
            // gallery.
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
            i.setType("image/*");
            // setPackage limits the chooser to targets inside that one package.
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse(finalURL));

            context.startActivity(Intent.createChooser(i, "Share image via..."));


        }

    }

    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... imageurl) {
            String url = imageurl[0];
            Bitmap bitmap = null;

            try {
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            String finalURL = "https://share.example/app";



            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse(finalURL));

            context.startActivity(Intent.createChooser(i, "Share image via..."));


        }

    }


    /**
     * Fetches the picture, writes it to a cache file, reads it back and hands it to SaveImage for
     * the public copy.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... imageurl) {
            String url = imageurl[0];
            Bitmap bitmap = null;

            try {
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {

            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            File tosharedpath = context.getExternalCacheDir();

            // The cache copy always uses the name toshare.jpg, so each download overwrites the
            // previous one.
            File tosharefile = new File(tosharedpath, "toshare.jpg");


            try {
                FileOutputStream out = new FileOutputStream(tosharefile);

                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }


            // Reads back the quality-100 JPEG just written; if the write threw, this decodes
            // whatever toshare.jpg already held, or gives null when no such file exists.
            Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(tosharefile));
            // The cast needs the adapter to have been built with an Activity context; any other
            // Context throws ClassCastException here.
            SaveImage((Activity) context, myBitmap);


        }


    }

    /**
     * Writes the bitmap as a quality-90 JPEG into a Picture Vault folder at the external storage
     * root under an unused random name, then asks the media scanner to index the file so galleries
     * list it.
     */
    private void SaveImage(Activity activity, Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Picture Vault");
        // mkdirs returns false when the folder already exists, and its result is not checked; a
        // truly missing folder makes the FileOutputStream below throw into the catch.
        myDir.mkdirs();
        Random generator = new Random();
        // The file name uses a random number from 0 to 9999, for example Image-4821.jpg. When two
        // saves pick the same number, another is drawn, so the older file is kept.
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        }
        try {
            // onPostExecute already hid the dialog; hideDialog checks isShowing, so this second
            // call does nothing then.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Shown as soon as compress returns, before the stream is flushed and closed.
            Toast.makeText(activity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try, so the scan is requested whether or not the write succeeded.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
    }
    /**
     * Called from each task's onPreExecute; because every task shares pDialog, overlapping tasks
     * show one dialog and the first to finish hides it.
     */
    public void showdialog() {
        pDialog.show();
    }
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
