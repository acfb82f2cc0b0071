/*
 * Callback that writes a loaded name into the phone view of the holder stored under index i in
 * MaxContactDetail.holders.
 */
package com.welrolix.app.call;

import android.view.View;

import com.welrolix.app.util.NameLoadListener;

final class ContactNameLoadListener
        implements NameLoadListener {
    final MaxContactDetail detail;

    ContactNameLoadListener(MaxContactDetail maxcontactdetail) {
        super();
        this.detail = maxcontactdetail;
    }

    @Override
    public final void onNameLoaded(int i, String s, String s1) {
        // A null or empty name leaves the view untouched.
        if (s == null || "".equals(s)) {
            return;
        } else {
            ((ContactViewHolder) detail.holders.get(Integer.valueOf(i))).phoneView.setText(s);
            // When showPhoneInfo is false, INVISIBLE rather than GONE keeps the view's space in
            // the layout.
            if (detail.showPhoneInfo) {
                ((ContactViewHolder) detail.holders.get(Integer.valueOf(i))).phoneView.setVisibility(View.VISIBLE);
            } else {
                ((ContactViewHolder) detail.holders.get(Integer.valueOf(i))).phoneView.setVisibility(View.INVISIBLE);
            }
            return;
        }
    }
}
