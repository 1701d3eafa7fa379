/*
 * Caches the name view of one settings row for SettingsListAdapter.
 */
package com.elvovia.phone.adapters;

import android.widget.TextView;

final class SettingsItemHolder {
    public TextView nameView;

}
