/*
 * Binds each favourite ImageList1 to a card whose controls open ImagepagerActivity, drop the entry
 * from the SharedPreference favourites, or start an ImageTask. ImageTask downloads the picture off
 * the main thread behind one shared, non-cancelable ProgressDialog. It then either passes the
 * bitmap to SaveImage or inserts it into MediaStore and sends it through a share chooser. Five of
 * the six tap handlers first call UtilsAds.showInterstitialIfNeed; opening the pager does not. The
 * list field is replaced after each removal, and notifyDataSetChanged rebinds every row so the
 * positions captured in listeners match the new list.
 */
package com.sydalix.shaadstutus.statuscollection.Adapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;
import com.sydalix.shaadstutus.statuscollection.Images.ImagepagerActivity;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;
import com.sydalix.shaadstutus.statuscollection.Utilities.UtilsAds;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * The favourite images, in the rows of favImagedpAdapter. The heart removes an image from the
 * stored favourites and the list is read again; a tap on the picture opens the pager. The list is
 * null while no image was ever saved.
 */
public class favImageListAdapter extends RecyclerView.Adapter<favImageListAdapter.VideosViewHolder> {

    /**
     * Action codes passed to ImageTask; onPostExecute branches on them.
     */
    private static final int WHATSAPP = 0;
    private static final int SHARE = 1;
    private static final int DOWNLOAD = 2;
    /**
     * null when nothing is stored; getItemCount returns 0 then.
     */
    private ArrayList<ImageList1> movieResults;
    private Context context;
    SharedPreference sharedPreference;
    /**
     * One dialog shared by every ImageTask; it cannot be cancelled, so the user waits for each
     * download.
     */
    ProgressDialog pDialog;

    public favImageListAdapter(Context context, ArrayList<ImageList1> movieResults) {
        this.context = context;
        this.movieResults = movieResults;
        sharedPreference = new SharedPreference();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @Override
    public VideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelist_fav_activity, parent, false);
        return new VideosViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideosViewHolder holder, final int position) {
        final ImageList1 result = movieResults.get(position);

        // Every fifth item shows a banner ad
        if (position % 5 == 0) {
            holder.adContainer.setVisibility(View.VISIBLE);
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }
        Glide.with(context).load(result.getIm_image()).into(holder.imageviewListimg);

        holder.imageviewListimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagepagerActivity.class);
                // The position captured at bind time selects the pager's starting page.
                intent.putExtra("id", position);
                intent.putExtra("result", movieResults);
                context.startActivity(intent);
            }
        });
        holder.likeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                // The stored list is read back after the removal, so the rows mirror storage.
                sharedPreference.removeFavoriteImage(context, result, position);
                movieResults = sharedPreference.getFavoritesImage(context);
                // A full refresh is needed because every row after the removed one shifts up by
                // one.
                notifyDataSetChanged();
            }
        });
        holder.Image_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the card only counts toward the interstitial.
                UtilsAds.showInterstitialIfNeed(context);
            }
        });
        holder.whatsappiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                new ImageTask(WHATSAPP).execute(result.getIm_image());
            }
        });
        holder.shareiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                new ImageTask(SHARE).execute(result.getIm_image());
            }
        });
        holder.downloadiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsAds.showInterstitialIfNeed(context);
                new ImageTask(DOWNLOAD).execute(result.getIm_image());
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieResults == null ? 0 : movieResults.size();
    }

    protected class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView imageviewListimg, whatsappiv, shareiv, downloadiv, likeiv;
        CardView Image_card;
        LinearLayout adContainer;

        public VideosViewHolder(View itemView) {
            super(itemView);
            imageviewListimg = (ImageView) itemView.findViewById(R.id.imageviewList);
            Image_card = (CardView) itemView.findViewById(R.id.Image_card);
            whatsappiv = (ImageView) itemView.findViewById(R.id.whatsappiv);
            shareiv = (ImageView) itemView.findViewById(R.id.shareiv);
            downloadiv = (ImageView) itemView.findViewById(R.id.downloadiv);
            likeiv = (ImageView) itemView.findViewById(R.id.likeiv);

            // One banner per holder, requested when the holder is built.
            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_layout);
            // The banner is requested once when the holder is built, so a recycled holder keeps
            // its ad across rebinds.
            AdView adView = new AdView(context, SplashActivity.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Fetches the picture, then shares it to WhatsApp, shares it to any app, or saves it to the
     * gallery, as the action says.
     */
    private class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private final int action;

        ImageTask(int action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            pDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... imageurl) {
            try {
                // Reads the first URL only; any exception during fetch or decode yields null.
                return BitmapFactory.decodeStream(new URL(imageurl[0]).openStream());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Saving needs no share intent, so it returns early.
            if (action == DOWNLOAD) {
                SaveImage(bitmap);
                return;
            }
            Intent i = new Intent(Intent.ACTION_SEND);
            // insertImage writes the bitmap into the media store and returns a content URI string,
            // which becomes the shared stream.
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
            i.setType("image/*");
            if (action == WHATSAPP) {
                // setPackage limits the share to that single package instead of every matching
                // app.
                i.setPackage("com.whatsapp");
            }
            i.putExtra(Intent.EXTRA_TEXT, "" + Uri.parse("https://share.example/app"));
            context.startActivity(Intent.createChooser(i, "Share image via..."));
        }
    }

    private void SaveImage(Bitmap finalBitmap) {
        // The folder sits at the root of external storage; mkdirs creates it and any missing
        // parents.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/Picture Vault");
        myDir.mkdirs();
        // The name uses a random number from 0 to 9999, for example "Image-42.jpg".
        File file = new File(myDir, "Image-" + new Random().nextInt(10000) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 of 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(context, "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scanning the file makes it appear in gallery apps without waiting for a system rescan.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
    }
}
