/*
 * Pages full-screen through image URLs passed as one comma-separated string. Each page's ImageView
 * is created on demand and loaded with Glide. Tapping any image closes the screen.
 */
package com.pelvano.licai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvano.licai.R;

/**
 * 大图浏览："images" 为逗号分隔的图片地址，从第 "index" 张开始，点击图片关闭
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_show_big_image);
        // Split once up front; a string with no commas gives one page, and the fixed array sets
        // the page count.
        final String[] images = getIntent().getStringExtra("images").split(",");
        ViewPager imagePager = (ViewPager) findViewById(R.id.image_pager);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its ImageView, so the key returned by instantiateItem is the view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                Glide.with(context).load(images[position]).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                // The view is added to the container here; ViewPager itself only keeps the
                // returned key.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager has dropped; they are rebuilt and reloaded when swiped
                // back into range.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index is checked against the real page count; an index past
        // the end shows the last page.
        imagePager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
