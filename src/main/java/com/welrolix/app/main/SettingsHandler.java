package com.welrolix.app.main;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

import sqw.max.net.ChannelCodeRequest;

final class SettingsHandler extends Handler {
    SettingsHandler(SQWSettings sQWSettings) {
        settings = sQWSettings;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 101:
                settings.resultDialog.dismiss();
                settings.progressDialog.dismiss();
                new Thread(new ChannelCodeRequest(settings.handler, 4528)).start();
                settings.progressDialog = DialogUtil.showProgressDialog(settings, "正在处理,请稍候...");
                break;
            case 102:
                settings.resultDialog.dismiss();
                settings.progressDialog.dismiss();
                break;
            case 4512:
                final ChannelCodeRequest channelCodeRequest2 = (ChannelCodeRequest) message.obj;
                if (message.arg1 == 0) {
                    settings.resultDialog = DialogUtil.showConfirmDialog(settings, this, "找回密码", channelCodeRequest2.getMessage(), 101, 102);
                    return;
                } else {
                    DialogUtil.showMessageDialog(settings, "找回密码", channelCodeRequest2.getMessage());
                    return;
                }
            case 4528:
                settings.resultDialog.dismiss();
                settings.progressDialog.dismiss();
                DialogUtil.showMessageDialog(settings, "找回密码", ((ChannelCodeRequest) message.obj).getMessage());
                break;
            default:
                return;
        }
    }

    final SQWSettings settings;
}
