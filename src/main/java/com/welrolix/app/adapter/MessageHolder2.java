/*
 * Caches the body, time, failure-count and status views of one MessageAdapter2 row for reuse
 * through the view tag.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder2 {
    TextView text;
    TextView time;
    TextView quantity;
    ImageView status;
    final MessageAdapter2 owner;

    MessageHolder2(MessageAdapter2 adapter) {
        this.owner = adapter;
    }
}
