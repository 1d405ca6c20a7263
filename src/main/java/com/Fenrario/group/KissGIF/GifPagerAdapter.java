/*
 * Pages through raw GIF resources. It builds a fresh GifImageView for each page the ViewPager asks
 * for and removes it again when the pager drops that page. The view itself serves as the page's
 * key object.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import pl.droidsonroids.gif.GifImageView;

/**
 * One GifImageView page per raw GIF.
 */
public class GifPagerAdapter extends PagerAdapter {
    public Context context;
    public int[] gifResIds;

    public GifPagerAdapter(Context context, int[] gifResIds) {
        this.context = context;
        this.gifResIds = gifResIds;
    }

    @Override
    public int getCount() {
        return gifResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This only holds because instantiateItem returns the added view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made on each call and none is reused, so destroyItem must remove exactly
        // the object returned here.
        GifImageView page = new GifImageView(context);
        page.setImageResource(gifResIds[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
