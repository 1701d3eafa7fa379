/*
 * List adapter that shows a title and an icon per map in the supplied list, read from the lbTitle
 * and imgIcon keys. Each row is inflated once, and both child views are cached in a
 * ThumbItemHolder kept in the view's tag, so recycled rows skip findViewById.
 */
package com.elvovia.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovia.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThumbListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	 private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();


	public ThumbListAdapter(Context ctx,List<Map<String, Object>> items) {

		inflater = LayoutInflater.from(ctx);
		this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
	    public Object getItem(int position) {
	        // Returns null for every position; row data has to be read from the list, and ids are
	        // the positions.
	        return null;
	    }

          @Override
            public long getItemId(int position) {
                return position;
            }

         @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	            ThumbItemHolder holder = null;
            	if(convertView == null) {
	                holder = new ThumbItemHolder();
	                convertView = inflater.inflate(R.layout.item_home_thumb, null);
	                holder.titleView =(TextView) convertView.findViewById(R.id.lb_title);
	                holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
	                convertView.setTag(holder);
	            } else {
	                holder = (ThumbItemHolder) convertView.getTag();
	            }
	        	String title = (String)items.get(position).get("lbTitle");
	        	// imgIcon must be an Integer resource id: a missing key makes the unboxing throw
	        	// NullPointerException, and lbTitle must be a String or the cast fails.
	        	int imgId = (Integer)items.get(position).get("imgIcon");
            	holder.titleView.setText(title);
            	// The icon is set as the view's background, not its image source, so the
            	// ImageView's scale type does not apply to it.
            	holder.iconView.setBackgroundResource(imgId);
        	return convertView;
	    }


}
