/*
 * Pager adapter that inflates one RelativeLayout per given layout id up front and keeps them for
 * the adapter's whole life. instantiateItem attaches the cached page and returns its position as
 * the page key, isViewFromObject matches a view by looking that position up in the cache, and
 * destroyItem only detaches the view, so paging back re-adds the same instance.
 */
package com.elvovia.phone.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvovia.phone.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {

    private PagerHost host;
    private Context context;
    private int[] layoutIds;
    private LayoutInflater inflater;

    private List<RelativeLayout> pageViews = new ArrayList<RelativeLayout>();
    public TutorialPagerAdapter(Context ctx,int[] layoutIds) {
        inflater = LayoutInflater.from(ctx);
        this.layoutIds = layoutIds;
        context = ctx;
        // The context must implement PagerHost, or this cast throws ClassCastException during
        // construction.
        host = (PagerHost)ctx;
        populatePages();
    }

    private void populatePages(){
        pageViews.clear();
        for(int i = 0; i < layoutIds.length; i++){
            // Each layout's root must be a RelativeLayout, or this cast fails.
            RelativeLayout v = (RelativeLayout) inflater.inflate(layoutIds[i],null);
            pageViews.add(v);
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        collection.addView(pageViews.get(position));
        if (position==2)
        {
        	DebugLog.logInfo("xxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxxx");

        }
        else
        {
        	DebugLog.logInfo("N=", " "+position);

        }
        // The boxed Integer position is the key that isViewFromObject unboxes to find the page.
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == pageViews.get((Integer) object);
    }



}
