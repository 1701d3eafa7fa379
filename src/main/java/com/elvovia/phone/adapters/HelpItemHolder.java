/*
 * Caches the label view of one help row for HelpListAdapter.
 */
package com.elvovia.phone.adapters;

import android.widget.TextView;

final class HelpItemHolder {
    public TextView label;
}
