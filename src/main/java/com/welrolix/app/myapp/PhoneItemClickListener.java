/*
 * Fills the phone field of the transport screen from the tapped list row and closes the
 * number-picking dialog.
 */
package com.welrolix.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * SpringTransportApp.java中的{@link AdapterView.OnItemClickListener}实现
 * @see SpringTransportApp
 */
final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
    final SpringTransportApp app;

    PhoneItemClickListener(SpringTransportApp springtransportapp) {
        app = springtransportapp;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        // Each adapter row must be a String-to-String HashMap whose "phone" entry holds the number
        // to show.
        HashMap < String, String > map = (HashMap < String, String >) adapterview.getItemAtPosition(position);
        app.phoneText.setText(map.get("phone"));
        app.dialog.dismiss();
    }
}
