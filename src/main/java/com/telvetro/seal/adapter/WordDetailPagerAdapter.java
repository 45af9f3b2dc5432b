/*
 * Pages through a fixed list of prebuilt views. Each page is the list's own view, added to the
 * container when the pager instantiates that position and removed when it is destroyed.
 */
package com.telvetro.seal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WordDetailPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public WordDetailPagerAdapter(List<View> viewpagerlist) {
        this.viewList = viewpagerlist;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }
}
