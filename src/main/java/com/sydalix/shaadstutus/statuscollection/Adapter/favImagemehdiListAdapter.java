/*
 * Shows a list of favourite images, kept in a static list, as RecyclerView rows; each row loads
 * its picture by URL with Glide and has buttons to open a pager, remove the favourite, share,
 * share to one fixed app, or download. Removing a favourite rereads the stored favourites and
 * hands them to setData, which replaces the static list and redraws every row. The three
 * AsyncTasks each fetch and decode the image off the main thread while the one shared
 * ProgressDialog is shown. They then either start a share chooser or save a JPEG copy to external
 * storage. A placeholder footer item can be appended, and while isLoadingAdded is set the last
 * position is bound as a progress row.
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
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;
import com.sydalix.shaadstutus.statuscollection.mehdi.Cat_wise_mahendi_Inner;
import com.sydalix.shaadstutus.statuscollection.mehdi.FavmehdiPagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class favImagemehdiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance and other classes see one list; the constructor and setData
     * replace it, so creating a new adapter also swaps the list an older one reads. The pager
     * intent receives this same list.
     */
    public static ArrayList<Cat_wise_mahendi_Inner> movieResults;
    /**
     * Public static and set from outside; in this class it is only read in the LOADING case of
     * onCreateViewHolder.
     */
    public static int TotalPages;
    /**
     * View type values returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    SharedPreference sharedPreference;

    private Context context;
    /**
     * While true, getItemViewType reports the last position as LOADING.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = true;
    /**
     * One non-cancelable dialog shared by all three tasks: each task shows it before work and
     * hides it when done, so the user waits on each download.
     */
    ProgressDialog pDialog;

    /**
     * The dialog is built from this context, and DownloadImage casts it to Activity, so an
     * Activity is expected here.
     */
    public favImagemehdiListAdapter(Context context, ArrayList<Cat_wise_mahendi_Inner> arrayList) {
        this.context = context;
        movieResults = arrayList;
        sharedPreference = new SharedPreference();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    /**
     * Replaces the whole static list and rebinds every row, which also refreshes the positions
     * captured by each row's click listeners.
     */
    public void setData(ArrayList<Cat_wise_mahendi_Inner> nArrayList){
        movieResults = nArrayList;
        notifyDataSetChanged();
        sharedPreference = new SharedPreference();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than ITEM or LOADING; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {
            case ITEM: {
                View view = layoutInflater.inflate(R.layout.imagelist_fav_activity, viewGroup, false);
                viewHolder = new VideosViewHolder(view);
                break;
            }
            case LOADING: {
                if (viewType == TotalPages) {
                    View viewLoading = layoutInflater.inflate(R.layout.item_progress, viewGroup, false);
                    viewHolder = new favImagemehdiListAdapter.LoadingVH(viewLoading);
                } else {
                    View viewLoading = layoutInflater.inflate(R.layout.item_progress, viewGroup, false);
                    viewHolder = new favImagemehdiListAdapter.LoadingVH(viewLoading);
                }
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Read before the switch, so a footer row also fetches its empty placeholder item.
        final Cat_wise_mahendi_Inner result = movieResults.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final VideosViewHolder videosViewHolder = (VideosViewHolder) holder;

                // Every fifth item shows the banner ad container
                if(position % 5 == 0)
                {
                    // Both branches set visibility because recycled holders keep the previous
                    // state: position 10 gives 10 % 5 == 0 and is shown, position 3 is hidden.
                    videosViewHolder.adContainer.setVisibility(View.VISIBLE);
                } else {
                    videosViewHolder.adContainer.setVisibility(View.GONE);
                }

                Log.e("Imagessssss", result.getD_image());

                String grid_images = result.getD_image();

                Glide.with(context).load(grid_images).into(videosViewHolder.imageviewListimg);

                videosViewHolder.imageviewListimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FavmehdiPagerActivity.class);
                        // The pager gets the index captured at bind time together with the whole
                        // list, so it opens on this image.
                        intent.putExtra("id", position);
                        intent.putExtra("result", movieResults);
                        context.startActivity(intent);
                    }
                });



                videosViewHolder.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UtilsAds.showInterstitialIfNeed(context);
                        // Removes the stored favourite, then rereads the saved list and passes it
                        // to setData so the rows match storage.
                        sharedPreference.removeFavoritemehdiImage(context, result, position);
                        ArrayList<Cat_wise_mahendi_Inner> mList = sharedPreference.getFavoritesmehdiImage(context);
                        setData(mList);
                    }
                });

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
                        // The image URL is passed as the single task argument; a null address
                        // becomes the text "null", which fails in doInBackground and ends in the
                        // "Download failed" toast.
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
        // A null list yields zero rows instead of throwing.
        return movieResults == null ? 0 : movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 6 items and the footer flag set, position 5 is LOADING and 0 to 4 are ITEM; without
        // the flag every position is ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Cat_wise_mahendi_Inner t) {
        movieResults.add(t);
        // The new element is always last, so its index is size minus one.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<Cat_wise_mahendi_Inner> moveResults) {
        for (Cat_wise_mahendi_Inner result : moveResults) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        // Set before adding so the inserted placeholder binds as a LOADING row.
        isLoadingAdded = true;
        add(new Cat_wise_mahendi_Inner());
    }

    /**
     * Removes whatever item is last without checking that it is the placeholder; the list must not
     * be empty, since getItem(-1) throws.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        retryPageLoad = false;

        int position = movieResults.size() - 1;
        Cat_wise_mahendi_Inner result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Cat_wise_mahendi_Inner getItem(int position) {
        return movieResults.get(position);
    }

    /**
     * Each holder creates and loads its own banner once, at construction, so an ad belongs to the
     * recycled holder, not to a position.
     */
    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView whatsappiv, shareiv, downloadiv, likeiv;
        ImageView imageviewListimg;
        CardView Image_card;
        TextView tex;
        LinearLayout adContainer;


        public VideosViewHolder(View itemView) {
            super(itemView);

            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);

            Image_card = (CardView) itemView.findViewById(R.id.Image_card);

            tex = (TextView) itemView.findViewById(R.id.tex);

            // Banner of 50 dp height using the placement id kept in SplashActivity.
            AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);

            // Add the ad view to the item layout
            if(adContainer != null){
                adContainer.addView(adView);

                // All callbacks are empty, so the ad's load or failure does not change the row.
                adView.setAdListener(new AdListener(){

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

            whatsappiv = (ImageView)itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView)itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView)itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView)itemView.findViewById(R.id.likeiv);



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
     * Encodes the bitmap as JPEG at quality 90 into a "Saved Designs" folder under external
     * storage, then asks the media scanner to index the file so it shows in the gallery.
     */
    private void SaveImage(Activity activity, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Saved Designs");
        // The result of mkdirs is ignored; an existing folder is fine.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        // n is drawn from 0 to 9999, giving names like "Image-4821.jpg"; on a repeated number
        // another is drawn, so the earlier saved file is kept.
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // The calling task has already hidden the dialog; hideDialog checks isShowing, so this
            // call then does nothing.
            hideDialog();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(activity, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);


    }

    /**
     * Downloads the image, writes it to one fixed cache file at quality 100, reads it back from
     * that file, then hands it to SaveImage, which re-encodes it at quality 90. Every download
     * overwrites the same cache file.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        /**
         * Runs off the main thread; any error while opening or decoding is printed and yields
         * null.
         */
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            hideDialog();
            // On a null bitmap no file is written and nothing is saved.
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            File mydir = context.getExternalCacheDir();
            File fileWithinMyDir = new File(mydir, "toshare.jpg"); //Getting a file within the dir.


            try {
                FileOutputStream out = new FileOutputStream(fileWithinMyDir);
                result.compress(Bitmap.CompressFormat.JPEG, 100, out); //saving the Bitmap to a file as a JPEG with quality 100
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }


            Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(fileWithinMyDir));

            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // context.
            SaveImage((Activity) context, myBitmap);

        }
    }

    /**
     * Downloads the image, inserts it into the device's image store and shares the returned
     * content URI through a system chooser.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);

            // insertImage returns the new entry's URI as a string, so each share adds another
            // image to the shared gallery.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null)));

            share.setType("image/*");

            // A fixed link is sent as text alongside the image.
            share.putExtra(Intent.EXTRA_TEXT, ""+ Uri.parse("https://statusapp.example/app"));

            context.startActivity(Intent.createChooser(share, "Share image via..."));

        }
    }


    /**
     * Same flow as ShareImage, except the intent is limited to one target package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }

        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);

            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null)));

            share.setType("image/*");

            // Restricts the send intent to this package, so only that app can receive it.
            share.setPackage("com.whatsapp");

            share.putExtra(Intent.EXTRA_TEXT, ""+ Uri.parse("https://statusapp.example/app"));

            context.startActivity(Intent.createChooser(share, "Share image via..."));

        }
    }


    /**
     * Called from each task's onPreExecute, which runs on the main thread.
     */
    public void showdialog() {
        pDialog.show();
    }

    /**
     * Checks isShowing first, so calling it when the dialog is already closed does nothing.
     */
    public void hideDialog(){
        if(pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
