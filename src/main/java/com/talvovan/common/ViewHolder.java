/*
 * Public fields for a list row's label view and icon view.
 */
package com.talvovan.common;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView label;
    public ImageView icon;
}
