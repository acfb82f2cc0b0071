package com.welrolix.app.main;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SQWSettings settings;

    BackClickListener(SQWSettings sQWSettings) {
        settings = sQWSettings;
    }

    @Override
    public final void onClick(View view) {
        settings.finish();
    }
}
