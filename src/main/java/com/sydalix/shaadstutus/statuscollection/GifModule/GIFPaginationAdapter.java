/*
 * Shows a paged list of GIFs in a RecyclerView, with a placeholder footer row while more pages
 * load. Callers append pages with addAll and toggle the footer with addLoadingFooter and
 * removeLoadingFooter. Each GIF row loads its image with Glide, shows a native ad slot on every
 * fifth position, and wires buttons to open a pager, mark a favorite, save, share or send to
 * WhatsApp. The three download buttons store the URL and name in shared fields, fetch the bytes
 * with MyAsyncns off the main thread, and hand them to a helper that writes a file and registers
 * it with MediaStore.
 */
package com.sydalix.shaadstutus.statuscollection.GifModule;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GIFPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private List<GifDetails> movieResults;
    private Context context;
    /**
     * Static, so one value is shared by every adapter instance; onCreateViewHolder compares it
     * with the LOADING view type.
     */
    public static int TotalPages;
    private NativeAd nativeAd;
    SharedPreference sharedPreference;
    /**
     * One non-cancelable dialog per adapter, used by all three download flows: onPostExecute shows
     * it and the save helpers hide it.
     */
    ProgressDialog pDialog;
    /**
     * Hold the URL and name of the GIF whose button was tapped last; MyAsyncns reads gifUrl, and
     * the save helpers use gifname for the MediaStore title and description.
     */
    String gifUrl;
    String gifname;
    /**
     * True while the placeholder footer is the last list item; getItemViewType depends on it.
     */
    private boolean isLoadingAdded = false;
    /**
     * Receives every item passed to addAll but never the footer placeholder, so its contents can
     * differ from movieResults.
     */
    private List<GifDetails> secondList;
    public GIFPaginationAdapter(Context context) {
        this.context = context;
        movieResults = new ArrayList<>();
        secondList = new ArrayList<>();
        pDialog=new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        sharedPreference = new SharedPreference();
    }

    public void showdialog() {
        pDialog.show();
    }

    public void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.imagelist_activity, parent, false);
                viewHolder = new MovieVH(v1);
                break;
            case LOADING:
                // In this branch viewType is always LOADING, which is 1, so the no-progress layout
                // is chosen only when TotalPages is 1; any other value gets the spinner layout.
                if (viewType==TotalPages) {
                    View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                    viewHolder = new LoadingVH(v2);
                }else {
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v2);
                }
                break;
        }
        // Stays null for a view type other than ITEM or LOADING; getItemViewType produces only
        // those two.
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fetched before the switch, so for the footer row this is the empty GifDetails added by
        // addLoadingFooter.
        final GifDetails result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                String gf_image = result.getGf_image();
                Glide.with(context).load(gf_image).asGif().into(movieVH.imageviewListimg);
                // Shows the ad slot on positions 0, 5, 10 and so on. The GONE branch is needed
                // because a recycled holder keeps the visibility set for its previous position.
                if (position % 5 == 0) {
                    movieVH.nativeAdContainer.setVisibility(View.VISIBLE);
                } else {
                    movieVH.nativeAdContainer.setVisibility(View.GONE);
                }
                movieVH.Image_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UtilsAds.showInterstitialIfNeed(context);
                        Intent intent = new Intent(context, GifpagerActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("result", (Serializable) movieResults);
                        context.startActivity(intent);
                    }
                });

                // The icon is set on every bind because a recycled holder may still show the
                // previous item's liked state.
                if (sharedPreference.checkFavoriteItemgif(result, context)) {
                    movieVH.likeiv.setImageResource(R.drawable.like);
                } else {
                    movieVH.likeiv.setImageResource(R.drawable.unlike);
                }

                movieVH.whatsappiv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // String.valueOf turns a null image URL into the text "null" instead of
                        // throwing; spaces are then percent-encoded before the URL is opened.
                        String urls = String.valueOf(result.getGf_image());
                        urls = urls.replace(" ", "%20");
                        // The URL reaches the download task only through the adapter-wide gifUrl
                        // field. The task reads whatever value that field holds when
                        // doInBackground runs.
                        gifUrl = urls;
                        gifname = result.getGf_name();
                        // The download runs off the main thread. onPostExecute runs on the main
                        // thread and receives null if the download failed, which is reported
                        // instead of saved. The dialog shown here stays up until the save helper
                        // hides it.
                        MyAsyncns myAsync2 = new MyAsyncns() {
                            @Override
                            protected void onPostExecute(ByteArrayOutputStream bytes) {
                                super.onPostExecute(bytes);
                                if (bytes == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
                                showdialog();
                                createDirectoryAndSaveFilewhatsshare(bytes, gifname);
                            }
                        };
                        myAsync2.execute();
                    }
                });


                movieVH.likeiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreference.gatdata(context);
                        // The favorite list is touched only when gatdata returns 1: the item is
                        // added unless already present, and the icon shows liked either way. Any
                        // other value starts LoginSplashActivity instead.
                        if (SharedPreference.gatdata(context) == 1) {
                            if (sharedPreference.checkFavoriteItemgif(result, context)) {
                                Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                            } else {
                                sharedPreference.addFavoritegif(context, result);
                            }
                            movieVH.likeiv.setImageResource(R.drawable.like);
                        } else {
                            Intent intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });

                movieVH.downloadiv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same download flow as the WhatsApp button, but the bytes go to
                        // createDirectoryAndSaveFile, which saves to the gallery and shows a
                        // toast.
                        String urls = String.valueOf(result.getGf_image());
                        urls = urls.replace(" ", "%20");
                        gifUrl = urls;
                        gifname = result.getGf_name();
                        MyAsyncns myAsync2 = new MyAsyncns() {
                            @Override
                            protected void onPostExecute(ByteArrayOutputStream bytes) {
                                super.onPostExecute(bytes);
                                if (bytes == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
                                showdialog();
                                createDirectoryAndSaveFile(bytes, gifname);
                            }
                        };
                        myAsync2.execute();
                    }
                });
                movieVH.shareiv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same download flow again, ending in createDirectoryAndSaveFileshare,
                        // which opens the system share chooser.
                        String urls = String.valueOf(result.getGf_image());
                        urls = urls.replace(" ", "%20");
                        gifUrl = urls;
                        gifname = result.getGf_name();
                        MyAsyncns myAsync2 = new MyAsyncns() {
                            @Override
                            protected void onPostExecute(ByteArrayOutputStream bytes) {
                                super.onPostExecute(bytes);
                                if (bytes == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
                                showdialog();
                                createDirectoryAndSaveFileshare(bytes, gifname);
                            }
                        };
                        myAsync2.execute();
                    }
                });

                break;

            case LOADING:
                //                Do nothing
                LoadingVH loadingVH = (LoadingVH) holder;

                break;
        }

    }


    @Override
    public int getItemCount() {
        return movieResults == null ? 0 : movieResults.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set. With 10
        // rows and the flag on, position 9 is LOADING and positions 0 to 8 are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(GifDetails r) {
        movieResults.add(r);
        // Notifies just the new last index, so RecyclerView inserts one row instead of rebinding
        // the whole list.
        notifyItemInserted(movieResults.size() - 1);
    }

    public void addAll(List<GifDetails> moveResults) {
        // Adds one item at a time through add, so each item triggers its own insertion notice; the
        // same items are also appended to secondList.
        for (GifDetails result : moveResults) {
            add(result);
            secondList.add(result);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the placeholder is inserted, so when RecyclerView binds the new
        // last row, getItemViewType already reports LOADING for it.
        isLoadingAdded = true;
        add(new GifDetails());
    }

    public void removeLoadingFooter() {
        // Removes whatever item is last, so call it only while the footer is present and before
        // the next page is added. On an empty list the position is -1 and getItem throws
        // IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = movieResults.size() - 1;
        GifDetails result = getItem(position);

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public GifDetails getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return movieResults.get(position);
    }


   /*
   View Holders
   _________________________________________________________________________________________________
    */

    /**
     * Main list's content ViewHolder
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        public ImageView imageviewListimg;
        private TextView tex;
        ImageView whatsappiv;
        ImageView shareiv;
        ImageView downloadiv;
        ImageView likeiv;
        private CardView Image_card;
        private LinearLayout nativeAdContainer;
        private LinearLayout adContainer;

        public MovieVH(View itemView) {
            super(itemView);

            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);
            tex = (TextView) itemView.findViewById(R.id.tex);
            Image_card = (CardView) itemView.findViewById(R.id.Image_card);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
          new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer=(LinearLayout) itemView.findViewById(R.id.ad_layout);

            // Each holder keeps its own ad in this local (not the adapter field), so the listener
            // renders the ad this holder loaded, whenever it finishes loading.
            final NativeAd nativeAd = new NativeAd(context, SplashActivity.native_ad);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd == null || nativeAd != ad) {
                        // Ignore an ad that is not this holder's
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, nativeAd);
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            800));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // The ad is requested once, when the holder is created, not on each bind, so a
            // recycled holder keeps the ad it already loaded.
            nativeAd.loadAd();
            whatsappiv = (ImageView) itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView) itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView) itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView) itemView.findViewById(R.id.likeiv);

        }
    }


    /**
     * Reads the whole resource at the URL in gifUrl into memory and returns null on IOException.
     * The caller then gets null in onPostExecute.
     */
    public class MyAsyncns extends AsyncTask<Void, Void, ByteArrayOutputStream> {

        @Override
        protected ByteArrayOutputStream doInBackground(Void... voids) {
            try {
                // The whole response is held in memory before returning, so memory use grows with
                // the GIF's size.
                InputStream in = new URL(gifUrl).openStream();
                BufferedInputStream bin = new BufferedInputStream(in);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int read = -1;
                // read returns one byte as 0 to 255, or -1 at end of stream; the buffer makes
                // these single-byte reads cheap.
                while ((read = bin.read()) != -1) {
                    bytes.write(read);
                }
                return bytes;
            } catch (final IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Builds a file path under external storage, adds a MediaStore entry titled with the GIF's
     * name, and only then writes the downloaded bytes to that path.
     */
    private void createDirectoryAndSaveFile(ByteArrayOutputStream bytes, String fileName) {

        // The folder is fixed under the external storage root. mkdirs creates any missing parents;
        // if the folder can't be created, the later FileOutputStream throws and the catch reports
        // the failure.
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + "Mirel's" + " " + "Status");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        long millis = System.currentTimeMillis();
        // The millisecond timestamp keeps repeated saves distinct: name "smile" at millis 12345
        // gives "smile12345.gif", so the delete below normally finds nothing.
        File file = new File(direct, fileName + millis + ".gif");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, gifname);
        values.put(MediaStore.Images.Media.DESCRIPTION, gifname);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // BUCKET_ID is the hash of the lowercased full path, and BUCKET_DISPLAY_NAME is the
        // lowercased file name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                file.toString().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                file.getName().toLowerCase(Locale.US));
        ContentResolver cr = context.getContentResolver();
        // The MediaStore row is inserted before the bytes are written, and the Uri it returns is
        // not used.
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(bytes.toByteArray());
            // hideDialog checks isShowing, so calling it here and again in the catch is harmless.
            // An exception from flush or close comes after the success toast, so the failure toast
            // follows it.
            hideDialog();
            Toast.makeText(context, "Gif save into gallery", Toast.LENGTH_SHORT).show();
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void createDirectoryAndSaveFileshare(ByteArrayOutputStream bytes, String fileName) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/" + "Mirel's" + " " + "Status");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        long millis = System.currentTimeMillis();
        File file = new File(direct, fileName + millis + ".gif");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, gifname);
        values.put(MediaStore.Images.Media.DESCRIPTION, gifname);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                file.toString().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                file.getName().toLowerCase(Locale.US));
        ContentResolver cr = context.getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            // The dialog is hidden before anything can fail, so the catch only prints the stack
            // trace.
            hideDialog();
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(bytes.toByteArray());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/gif");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(share, "Share image"));
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same save steps as the other helpers, but the send intent targets one package through
     * setPackage. If that package is not installed, startActivity throws, and the catch below only
     * prints the stack trace and hides the dialog, as it does when the file can't be written.
     */
    private void createDirectoryAndSaveFilewhatsshare(ByteArrayOutputStream bytes, String fileName) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/" + "Mirel's" + " " + "Status");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        long millis = System.currentTimeMillis();
        File file = new File(direct, fileName + millis + ".gif");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, gifname);
        values.put(MediaStore.Images.Media.DESCRIPTION, gifname);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                file.toString().toLowerCase(Locale.US).hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                file.getName().toLowerCase(Locale.US));
        ContentResolver cr = context.getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(bytes.toByteArray());
            hideDialog();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(intent);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
        }
    }
}
