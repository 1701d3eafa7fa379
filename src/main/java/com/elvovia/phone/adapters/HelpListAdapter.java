/*
 * List adapter that shows one text label per map in the supplied list, read from the lbName key.
 * Each row is inflated once, and its label view is cached in a HelpItemHolder stored as the view's
 * tag, so recycled rows skip findViewById.
 */
package com.elvovia.phone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvovia.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	 private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();


	public HelpListAdapter(Context ctx,List<Map<String, Object>> items) {

		inflater = LayoutInflater.from(ctx);
		this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
	    public Object getItem(int position) {
	        // Returns null for every position, so row data has to come from the list itself; ids
	        // are just the positions.
	        return null;
	    }

          @Override
            public long getItemId(int position) {
                return position;
            }

         @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	            HelpItemHolder holder = null;
            	if(convertView == null) {
	                holder = new HelpItemHolder();
	                // Inflated with no parent, so the layout parameters of the XML root are not
	                // applied.
	                convertView = inflater.inflate(R.layout.item_help_list, null);
	                holder.label =(TextView) convertView.findViewById(R.id.lb_name);
	                convertView.setTag(holder);
	            } else {
	                holder = (HelpItemHolder) convertView.getTag();
	            }
            	// The lbName value must be a CharSequence, or the cast throws ClassCastException.
            	holder.label.setText((CharSequence) items.get(position).get("lbName"));
        	return convertView;
	    }
}
