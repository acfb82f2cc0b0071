/*
 * Groups the views of one call row so they are looked up once and reused.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CallItemHolder {
    TextView countView;
    TextView nicknameView;
    LinearLayout itemLayout;
    ImageView avatar;
    TextView areaView;
    TextView numberView;
}
