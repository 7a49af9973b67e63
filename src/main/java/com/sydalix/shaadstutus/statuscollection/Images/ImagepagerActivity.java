package com.sydalix.shaadstutus.statuscollection.Images;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the list handed in as "result", opened at position "id". The lists come
 * straight from the adapters, so a blank loading-footer item (no image) may end them: it is left
 * out. The DP, Mehndi and GIF pagers differ only in where an item keeps its image.
 */
public class ImagepagerActivity extends AppCompatActivity {

    private final List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);

        for (Object item : (List<?>) getIntent().getSerializableExtra("result")) {
            if (item != null && imageOf(item) != null) {
                items.add(item);
            }
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagepagerActivity.this);
                show(imageView, imageOf(items.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("id", 0));
    }

    protected String imageOf(Object item) {
        return ((ImageList1) item).getIm_image();
    }

    protected void show(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }
}
