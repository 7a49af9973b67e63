/*
 * Lists the pictures of one category. Each row has like, share, messaging-share and download
 * buttons, plus an ad container shown on positions that are multiples of five. A like is saved
 * through SharedPreference when the login flag is 1; otherwise the login screen opens. A row tap
 * opens MainDocmemActivity with the row index and the whole list. The three button tasks share a
 * shape: onPreExecute shows the shared dialog, doInBackground downloads and decodes the image URL,
 * and onPostExecute hides the dialog and then either shares the image through MediaStore or saves
 * it with SaveImage.
 */
package com.sydalix.shaadstutus.statuscollection.DpFrag;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class CategorywiseDpListAdapter extends RecyclerView.Adapter<CategorywiseDpListAdapter.ViewHolder> {
    /**
     * Used for the favourite check and add calls; the login flag is read through the static
     * gatdata instead.
     */
    SharedPreference sharedPreference;
    /**
     * One dialog serves all three tasks, so the first task to finish hides it even while another
     * task is still running.
     */
    ProgressDialog pDialog;
    /**
     * Static, so the list from the newest adapter is the one every instance binds and passes to
     * MainDocmemActivity.
     */
    public static ArrayList<Cat_wise_dp_Inner> categoryResults;
    Context context;
    private NativeAd nativeAd;
    public CategorywiseDpListAdapter(Context context, ArrayList<Cat_wise_dp_Inner> categoryResults) {
        this.context = context;
        this.categoryResults = categoryResults;
        sharedPreference = new SharedPreference();
        // The dialog is built on the constructor's context, which must therefore be able to host a
        // dialog. DownloadImage also casts that same context to Activity.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @Override
    public CategorywiseDpListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catwise, parent, false);
        return new CategorywiseDpListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategorywiseDpListAdapter.ViewHolder holder, final int position) {
        final Cat_wise_dp_Inner result = categoryResults.get(position);

        // every fifth row shows a native ad
        if (position%5==0) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
        } else {
            holder.nativeAdContainer.setVisibility(View.GONE);
        }
        Picasso.get().load(result.getD_image()).into(holder.imageView);

        // The icon reflects the stored favourites at bind time; nothing in this adapter removes a
        // favourite.
        if (sharedPreference.checkFavoriteItemdp(result,context)){

            holder.likeiv.setImageResource(R.drawable.like);

        }
        else {
            holder.likeiv.setImageResource(R.drawable.unlike);
        }

        holder.likeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                SharedPreference.gatdata(context);
                // A value of 1 means logged in; any other value opens LoginSplashActivity and
                // saves nothing.
                if (SharedPreference.gatdata(context)==1){

                    // A duplicate gets a toast instead of a second add; in both cases the icon is
                    // then set to liked.
                    if (sharedPreference.checkFavoriteItemdp(result,context)==true){
                        Toast.makeText(context, "Already Added to List", Toast.LENGTH_SHORT).show();
                    }else {
                        sharedPreference.addFavoriteImagedp(context,result);
                    }

                    holder.likeiv.setImageResource(R.drawable.like);

                } else {
                    Intent intent = new Intent(context, LoginSplashActivity.class);
                    context.startActivity(intent);
                }

            }
        });


        holder.catitemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sends the row position as id and the whole list as result. The ArrayList goes
                // through the Serializable overload of putExtra, so Cat_wise_dp_Inner must be
                // serializable.
                Intent intent = new Intent(context, MainDocmemActivity.class);
                intent.putExtra("id",position);
                intent.putExtra("result", categoryResults);
                context.startActivity(intent);
            }
        });

        holder.whatsappiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsAds.showInterstitialIfNeed(context);
                // String.valueOf turns a null image URL into the text "null". new URL then throws,
                // the catch leaves the bitmap null, and the failure toast appears.
                new WhatsappShareImage().execute(String.valueOf(result.getD_image()));
            }
        });

      holder.shareiv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              UtilsAds.showInterstitialIfNeed(context);
                new ShareImage().execute(String.valueOf(result.getD_image()));
          }
      });

      holder.downloadiv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              UtilsAds.showInterstitialIfNeed(context);
         new DownloadImage().execute(String.valueOf(result.getD_image()));
          }
      });

    }

    @Override
    public int getItemCount() {
        return categoryResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout catitemLL,nativeAdContainer;
        RoundedImageView imageView;
        ImageView whatsappiv;
        ImageView shareiv,likeiv;
        ImageView downloadiv;
        TextView textView;

        /**
         * Each holder builds and starts loading its own native ad when it is created, whether or
         * not its row will show the container.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.catlist_iv);
            nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.nativeAdContainer);
            textView = (TextView) itemView.findViewById(R.id.catlist_tv);
            catitemLL = itemView.findViewById(R.id.catitem_ll);
            whatsappiv=itemView.findViewById(R.id.whatsappiv);
            shareiv=itemView.findViewById(R.id.shareiv);
            downloadiv=itemView.findViewById(R.id.downloadiv);
            likeiv=itemView.findViewById(R.id.likeiv);

            // The nativeAd field is shared by all holders, so onAdLoaded checks and renders the
            // holder's own ad, kept in holderAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd holderAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (holderAd != ad) {
                        return;
                    }

                    View adView = NativeAdView.render(context, holderAd);
                    // The height of 800 is in pixels. The rendered view is added to this holder's
                    // container and stays there when the holder is reused for another row.
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            800
                    ));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }
    }


    public void showdialog(){
        pDialog.show();
    }
    /**
     * Dismisses only when the dialog is showing, so the second call in a DownloadImage then
     * SaveImage sequence has no effect.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Downloads the image on a background thread, then on the UI thread stores it in MediaStore
     * and shares it to a single app package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument passed to execute is used.
            String urlDisplay = params[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urlDisplay).openStream();
                // bitmap stays null if opening or decoding the stream fails.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            // insertImage writes the bitmap into the shared image store with an empty title and
            // returns a content URI string, which is attached as the stream.
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap,"",null)));
            whatsappIntent.setType("image/*");
            // setPackage limits the intent to that one package, so the chooser offers only that
            // app's targets.
            whatsappIntent.setPackage("com.whatsapp");
            // The same fixed short link is sent as text alongside the image.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT,""+Uri.parse("https://tinyurl.com/y5t7m6bx"));
            context.startActivity(Intent.createChooser(whatsappIntent, "Share image via..."));

        }
    }

    /**
     * Works like WhatsappShareImage but sets no package, so any app that accepts images can
     * receive it.
     */
    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();

        }
        @Override
        protected Bitmap doInBackground(String... params) {
            String urlDisplay = params[0];
            Bitmap bitmap = null;
            try {
                // The stream is opened and decoded off the UI thread, because Android does not
                // allow network access on the main thread.
                InputStream in = new URL(urlDisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap,"",null)));
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT,""+Uri.parse("https://tinyurl.com/y5t7m6bx"));
            context.startActivity(Intent.createChooser(shareIntent, "Share image via..."));
        }
    }

    /**
     * Downloads the image and writes it as a quality-100 JPEG to toshare.jpg in the app's external
     * cache. It then decodes that file again and passes the result to SaveImage.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            String urlDisplay = params[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urlDisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            hideDialog();
            if (bitmap == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            // The cache file name is fixed, so each download overwrites the previous copy.
            File file = new File(context.getExternalCacheDir(), "toshare.jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Log.d("Exceptionforshare", "" + e);
            }
            // Reads back the file just written, so the bitmap saved later is the JPEG-compressed
            // copy rather than the downloaded one.
            Bitmap bitmaps = BitmapFactory.decodeFile(String.valueOf(file));
            // The cast requires the adapter's context to be an Activity.
            SaveImage((Activity) context,bitmaps);

        }
    }
    /**
     * Saves the bitmap as Image-N.jpg in a Saved Pictures folder at the external storage root,
     * then asks the media scanner to index the file so gallery apps list it.
     */
    private void SaveImage(Activity activity, Bitmap finalBitmap) {

    String root = Environment.getExternalStorageDirectory().toString();
    File myDir = new File(root+"/Saved Pictures");
    // Creates the folder and any missing parents; if the folder already exists, nothing changes.
    myDir.mkdirs();
    Random generator = new Random();
    int n = 10000;
    // nextInt(10000) gives a number from 0 to 9999; for example, 4821 produces the name
    // Image-4821.jpg.
    n = generator.nextInt(n);
    String fname = "Image-"+ n +".jpg";
    File file = new File (myDir, fname);
    // On a repeated number another is drawn, so no older image is replaced.
    while (file.exists ()) file = new File (myDir, "Image-"+ generator.nextInt(10000) +".jpg");
    try {
        hideDialog();
        FileOutputStream out = new FileOutputStream(file);
        // Compresses at JPEG quality 90, below the 100 used for the cache copy.
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Toast.makeText(activity,"Image Saved to Gallery",Toast.LENGTH_SHORT).show();
        out.flush();
        out.close();

    } catch (Exception e) {
        e.printStackTrace();
    }

    // Called after the try block whether or not the write succeeded; with a null callback it only
    // queues the path for indexing as image/jpeg.
    MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, new String[] { "image/jpeg" }, null);
}


}
