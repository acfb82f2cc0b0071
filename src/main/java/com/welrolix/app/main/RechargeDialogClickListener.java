package com.welrolix.app.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.fill.HBFillListApp;

import sqw.max.net.BatchStatusRequest;

final class RechargeDialogClickListener implements View.OnClickListener {
    RechargeDialogClickListener(BackstageService backstageService, Dialog dialog, String str) {
        service = backstageService;
        this.dialog = dialog;
        windowId = str;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        TextView textView = (TextView) dialog.findViewById(R.id.recharge);
        new Thread(new BatchStatusRequest(service.handler, "fillPage", windowId)).start();
        if (textView.getText().toString().equals("增值业务")) {
            Intent intent = new Intent(service, VIPServices.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("CHARGE_SELF", true);
        bundle2.putBoolean("flag", true);
        Intent intent = new Intent(service, HBFillListApp.class);
        intent.putExtras(bundle2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    private final Dialog dialog;
    final BackstageService service;
    private final String windowId;
}
