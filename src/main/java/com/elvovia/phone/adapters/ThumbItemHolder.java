/*
 * Caches the title and icon views of one thumbnail row.
 */
package com.elvovia.phone.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ThumbItemHolder {
    public TextView titleView;
    public ImageView iconView;

}
