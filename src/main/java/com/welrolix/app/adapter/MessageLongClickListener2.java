/*
 * On a long press, stores the pressed row in the adapter and shows a delete confirmation whose two
 * buttons send 101 or 102 to DialogHandler; returning false leaves the long press unconsumed.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.welrolix.app.util.DialogUtil;

final class MessageLongClickListener2 implements View.OnLongClickListener {
    final MessageAdapter2 owner;

    MessageLongClickListener2(MessageAdapter2 adapter) {
        this.owner = adapter;
    }

    public final boolean onLongClick(View v) {
        owner.selectedView = v;
        owner.dialog = DialogUtil.showConfirmDialog(owner.context, owner.dialogHandler, "温馨提示", "长按会删除该信息，确定要删除吗？", "确定", "取消", 101, 102);

        return false;
    }
}
