package com.welrolix.app.main;

import android.content.DialogInterface;

import sqw.max.net.BatchStatusRequest;

final class CloseWindowCancelListener implements DialogInterface.OnCancelListener {
    CloseWindowCancelListener(BackstageService backstageService, String str) {
        service = backstageService;
        windowId = str;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        new Thread(new BatchStatusRequest(service.handler, "closeWindow", windowId)).start();
    }

    final BackstageService service;
    private final String windowId;
}
