/*
 * Shows a list of image items as rows and gives each row a like button, an open action, WhatsApp
 * and general share buttons and a save button. Binding loads the image with Picasso, sets the like
 * icon from SharedPreference, and shows the native ad container on every fifth row. The share and
 * save buttons show an interstitial if needed, then start an AsyncTask. The task downloads the
 * image URL off the main thread, shows the shared progress dialog before it starts, and hides the
 * dialog when it ends. Saving writes the bitmap to a cache file, reads it back, then SaveImage
 * stores it in external storage and asks the media scanner to index it.
 */
package com.sydalix.shaadstutus.statuscollection.mehdi;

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

import androidx.annotation.NonNull;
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
import java.util.ArrayList;
import java.util.Random;

public class CategorywiseMehadiListAdapter extends RecyclerView.Adapter<CategorywiseMehadiListAdapter.ViewHolder> {

    /**
     * Static, so each constructor call replaces the list seen by every adapter instance; the open
     * action passes this list to the pager at click time.
     */
    public static ArrayList<Cat_wise_mahendi_Inner> categoryResults;
    Context context;
    /**
     * One dialog serves all three download tasks, and it cannot be cancelled, so it stays up until
     * hideDialog runs.
     */
    ProgressDialog pDialog;
    /**
     * Holds the mehdi favourites and the value from gatdata that decides whether liking is
     * allowed.
     */
    SharedPreference sharedPreference;
    private NativeAd nativeAd;

    /**
     * The context must be able to start activities, and for saving it must be an Activity, because
     * DownloadImage casts it before calling SaveImage.
     */
    public CategorywiseMehadiListAdapter(Context context, ArrayList<Cat_wise_mahendi_Inner> categoryResults) {
        this.context = context;
        this.categoryResults = categoryResults;
        sharedPreference=new SharedPreference();

        pDialog=new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public CategorywiseMehadiListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catwise, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Cat_wise_mahendi_Inner result = categoryResults.get(position);

        // Positions 0, 5, 10 and so on show the ad container, and all others hide it; both
        // branches are needed because a recycled holder keeps its last visibility.
        if( position % 5 == 0)
        {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nativeAdContainer.setVisibility(View.GONE);

        }

        Picasso.get()
                .load(result.getD_image()).into(holder.imageView);
        // The icon is set on every bind so that a recycled holder does not keep another item's
        // like state.
        if(sharedPreference.checkFavoriteItemmehdi(result,context))
        {
            holder.likeiv.setImageResource(R.drawable.like);
        }
        else {
            holder.likeiv.setImageResource(R.drawable.unlike);
        }

        holder.likeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                sharedPreference.gatdata(context);

                // Only a value of 1 lets the user like an item; any other value opens the login
                // screen and leaves the favourites unchanged.
                if(sharedPreference.gatdata(context)==1)
                {
                    // An item already in favourites only produces a toast, not a second entry; in
                    // both cases the icon is shown as liked, and tapping never unlikes.
                    if(sharedPreference.checkFavoriteItemmehdi(result,context)==true){
                        Toast.makeText(context,
                                "Already Added to List", Toast.LENGTH_SHORT)
                                .show();
                    }else{


                        sharedPreference.addFavoriteImagemehdi(context, result);


                    }
                    holder.likeiv.setImageResource(R.drawable.like);

                }
                else
                {
                    Intent intent=new Intent(context, LoginSplashActivity.class);

                    context.startActivity(intent);

                }
            }
        });
        holder.catitemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,MehdiviewpagerActivity.class);
                // The tapped position and the whole list are sent so the pager can open on the
                // same item.
                intent.putExtra("id",position);
                intent.putExtra("result", categoryResults);
                context.startActivity(intent);
            }
        });

        holder.whatsappiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                // Each tap starts a new task; the image URL is its only argument.
                new WhatsappShareImage().execute(String.valueOf(result.getD_image()));
            }
        });

        holder.shareiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                new ShareImage().execute(String.valueOf(result.getD_image()));
            }
        });

        holder.downloadiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UtilsAds.showInterstitialIfNeed(context);
                new DownloadImage().execute(String.valueOf(result.getD_image()));



            }
        });


    }


    @Override
    public int getItemCount() {
        return categoryResults.size();
    }

    /**
     * Looks up the row views once and starts loading one native ad per holder, not one per bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView imageView;
        TextView textView;
        LinearLayout catitemLL;
         ImageView whatsappiv,shareiv,downloadiv,likeiv;
        LinearLayout nativeAdContainer;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.catlist_iv);
            nativeAdContainer = itemView.findViewById(R.id.nativeAdContainer);
            textView = itemView.findViewById(R.id.catlist_tv);
            catitemLL=itemView.findViewById(R.id.catitem_ll);
            whatsappiv=itemView.findViewById(R.id.whatsappiv);
            shareiv=itemView.findViewById(R.id.shareiv);
            downloadiv=itemView.findViewById(R.id.downloadiv);
            likeiv=itemView.findViewById(R.id.likeiv);

            // Each new holder replaces the adapter field, so onAdLoaded checks and renders the
            // holder's own ad, kept in holderAd.
            nativeAd = new NativeAd(context, SplashActivity.native_ad);
            final NativeAd holderAd = nativeAd;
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
                    // Ignore callbacks for any ad other than the current one
                    if (holderAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    View adView = NativeAdView.render(context, holderAd);
                    // The rendered ad view gets the full width and a fixed height of 800 pixels.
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

            // Loads only once, when the holder is created, so a recycled holder keeps the ad it
            // already loaded.
            nativeAd.loadAd();
        }
    }

    public void showdialog() {

        pDialog.show();
    }

    /**
     * The isShowing check makes a second call harmless; SaveImage calls this even though
     * onPostExecute already did.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();    }


    /**
     * Writes the bitmap as JPEG at quality 90 into the Status Collection folder at the root of
     * external storage. If writing throws, the stack trace is printed, and the media scan still
     * runs on the chosen path.
     */
    private void SaveImage(Activity context, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Status Collection");
        // Creates the folder and any missing parents; the return value is ignored, so an existing
        // folder is fine.
        myDir.mkdirs();
        Random generator = new Random();
        // Names come from a random number from 0 to 9999, such as Image-4821.jpg. While a file
        // already uses the drawn name another number is drawn, so no saved image is replaced.
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            hideDialog();

            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The toast appears before the stream is flushed and closed, so it shows even if those
            // later steps throw.
            Toast.makeText(context, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scanning the new path makes the image appear in gallery apps.
        MediaScannerConnection.scanFile(context,
                new String[]{file.getPath()},
                new String[]{"image/jpeg"}, null);
    }

    /**
     * Downloads the image, writes it to the cache at quality 100, decodes that file again, and
     * hands the result to SaveImage.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first argument is used.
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

        @Override
        protected void onPostExecute(Bitmap result) {
            hideDialog();
            // A null bitmap means the download or the decoding failed, so the task shows a toast
            // and stops before writing any file.
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }
            // The same cache file name is used for every download, so each save overwrites the one
            // before.
            File file = new File(context.getExternalCacheDir(), "toshare.jpg");

            try {
                FileOutputStream out = new FileOutputStream(file); //to cache directory
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();

            } catch (IOException e) {
                Log.d("Exceptionforshare", e + "");
            }

            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file));
            // The cast needs the adapter's context to be an Activity.
            SaveImage((Activity) context, bitmap);
        }
    }

    /**
     * Downloads the image, inserts it into MediaStore, and sends the returned content URI in an
     * ACTION_SEND intent limited to the WhatsApp package.
     */
    private class WhatsappShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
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

        @Override
        protected void onPostExecute(Bitmap result) {
            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null)));
            share.setType("image/*");
            // Setting the package means only WhatsApp can handle the intent.
            share.setPackage("com.whatsapp");
            // A fixed link is sent as text along with the image.
            share.putExtra(Intent.EXTRA_TEXT, ""+Uri.parse("https://link.example/app"));
            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }

    private class ShareImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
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

        @Override
        protected void onPostExecute(Bitmap result) {
            hideDialog();
            if (result == null) { Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show(); return; }

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), result, "", null)));
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, ""+Uri.parse("https://link.example/app"));
            context.startActivity(Intent.createChooser(share, "Share image via..."));
        }
    }


}
