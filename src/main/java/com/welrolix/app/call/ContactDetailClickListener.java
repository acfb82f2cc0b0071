/*
 * Handles every click on the contact detail screen. The actions are: switching between the detail
 * and call-record tabs, opening SMS chat, asking to delete records, adding the number to contacts,
 * inviting, and closing. Each case returns after one action, and unknown ids do nothing. The tab
 * cases set both tab backgrounds and both layout visibilities, so exactly one tab shows as
 * selected.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

final class ContactDetailClickListener
        implements android.view.View.OnClickListener {
    final MaxContactDetail detail;

    ContactDetailClickListener(MaxContactDetail maxcontactdetail) {
        super();
        this.detail = maxcontactdetail;
    }

    @Override
    public final void onClick(View view) {
        int i;
        Intent intent;
        Intent intent1;
        Intent intent2;
        i = view.getId();
        intent = null;
        intent1 = null;
        intent2 = null;
        switch (i) {
            case R.id.call_contact_detail_layout:
            case R.id.contact_detail_btn:
                detail.detailTab.setBackgroundResource(R.drawable.detail_main_bg_sel);
                detail.recordTab.setBackgroundResource(R.drawable.detail_main_bg);
                detail.detailLayout.setVisibility(View.VISIBLE);
                detail.recordLayout.setVisibility(View.GONE);
                return;
            case R.id.call_record_layout:
            case R.id.call_contact_btn:
                detail.detailTab.setBackgroundResource(R.drawable.detail_main_bg);
                detail.recordTab.setBackgroundResource(R.drawable.detail_main_bg_sel);
                // With no records the delete button is hidden. This branch does not show it again
                // when records exist.
                if(detail.records.size()==0){
                    detail.delRecordView.setVisibility(View.GONE);
                }
                detail.recordLayout.setVisibility(View.VISIBLE);
                detail.detailLayout.setVisibility(View.GONE);
                return;
            case R.id.sendSMS:
                intent = new Intent();
                // The number is read from the clicked view's tag, which must be a String.
                intent.putExtra("PHONE", (String) view.getTag());
                intent.setClass(detail, HBChatAPP.class);
                detail.startActivity(intent);
                return;

            case R.id.del_record:
                // Passes 4, the code that ContactDetailHandler's case 4 handles by clearing the
                // record views and deleting the records for the first number.
                DialogUtil.showDialog(detail.context,
                        detail.handler,
                        "提示",
                        "确定删除所有通话记录吗？",
                        "确定","取消",
                        4,
                        -2);
                return;
            case R.id.add_new_contac:
                // Each setType replaces the one before it, so only the raw_contact type is sent.
                intent2 = new Intent(Intent.ACTION_INSERT);
                intent2.setType("vnd.android.cursor.dir/person");
                intent2.setType("vnd.android.cursor.dir/contact");
                intent2.setType("vnd.android.cursor.dir/raw_contact");
                // Only the contact's first number is prefilled.
                intent2.putExtra("phone", (String) detail.group.keys
                        .get(0));
                // Request code 50 is used for a new contact; 51 below is used for an existing one.
                detail.startActivityForResult(intent2, 50);
                return;
            case R.id.add_old_contact:
                intent1 = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent1.setType("vnd.android.cursor.item/contact");
                intent1.putExtra("phone", (String) detail.group.keys
                        .get(0));
                detail.startActivityForResult(intent1, 51);
                return;
            case R.id.inviteBtn:
                detail.invite(detail.group.keys,
                        detail.group.appName);
                return;
            case R.id.top_left_btn:
                detail.finish();
                return;
            default:
                return;
        }
    }
}
