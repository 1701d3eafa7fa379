/*
 * List adapter that shows one name per map in the supplied list, read from the lbName key. Each
 * row is inflated once, and its name view is cached in a SettingsItemHolder kept in the view's
 * tag, so recycled rows reuse it.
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

public class SettingsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

     private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();


    public SettingsListAdapter(Context ctx,List<Map<String, Object>> items) {

        inflater = LayoutInflater.from(ctx);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data has to be read from the list, and ids are the
        // positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItemHolder holder = null;
        if(convertView == null) {
            holder = new SettingsItemHolder();
            // Inflated with no parent, so the layout parameters of the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_settings_list, null);
            holder.nameView =(TextView) convertView.findViewById(R.id.lb_name);
            convertView.setTag(holder);
        } else {
            holder = (SettingsItemHolder) convertView.getTag();
        }
        // The lbName value must be a CharSequence, or the cast throws ClassCastException.
        holder.nameView.setText((CharSequence) items.get(position).get("lbName"));
        return convertView;
    }
}
