/*
 * Supplies ViewPager pages, each showing one remote image as a zoomable PhotoView that Picasso
 * loads with a placeholder. Pages are built on demand and removed when the pager destroys them.
 * The page's key object is the view itself.
 */
package com.cylebex.timex_group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.cylebex.timex_group.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    int[] layouts;
    Activity mContext;
    ArrayList<String> imageURLs;

    public ViewPagerAdapter(Activity mContext, int[] layouts, ArrayList<String> imageURLs) {
        this.mContext = mContext;
        this.layouts = layouts;
        this.imageURLs = imageURLs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView imageView;

        imageView = new PhotoView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        Picasso.with(mContext).load(imageURLs.get(position)).placeholder(R.drawable.image_default).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // The page count comes from the layouts array, but each page reads imageURLs at its
        // position, so imageURLs needs at least layouts.length entries.
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the added view itself as the
        // page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
