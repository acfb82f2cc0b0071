package com.welrolix.app.main;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(BackstageService backstageService, Dialog dialog) {
        service = backstageService;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    private final Dialog dialog;
    final BackstageService service;
}
