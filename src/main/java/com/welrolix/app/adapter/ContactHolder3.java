/*
 * Holds the views of one ContactAdapter2 row; they are filled when the row is inflated and read
 * back from the view tag.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactHolder3 {
    public ImageView avatar;
    public LinearLayout itemLayout;
    public LinearLayout opButton;
    public TextView name;
    public TextView phone;
    public TextView area;
}
