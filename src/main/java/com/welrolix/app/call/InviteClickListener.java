/*
 * Click handler for InviteFriendApp. The invite button opens MaxInviteFriend with the share text,
 * and the title bar's left area closes the screen.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrolix.app.R;

final class InviteClickListener
        implements android.view.View.OnClickListener {
    final InviteFriendApp activity;

    InviteClickListener(InviteFriendApp invitefriendapp) {
        super();
        this.activity = invitefriendapp;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // InviteHandler fills shareText after the label request succeeds. Until then this
                // button only shows a toast asking the user to retry once data has loaded.
                if (activity.shareText != null && !activity.shareText.equals("")) {
                    Intent intent = new Intent(activity, MaxInviteFriend.class);
                    intent.putExtra("sendText", activity.shareText);
                    // Request code 0 is the code this activity receives when MaxInviteFriend
                    // returns.
                    activity.startActivityForResult(intent, 0);
                    return;
                } else {
                    Toast.makeText(activity, "亲，您的网络不给力，请在数据加载后再试", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.title_bar_left_layout:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
