/*
 * Handles the dial panel's button taps by the clicked view's id, reading and editing the panel's
 * number and search inputs, its record adapter and its record manager. Contact buttons hand the
 * typed number to the system contacts app through an insert or insert-or-edit intent, and the
 * keypad buttons trim or clear numberInput. Confirm deletes the selected call records and leaves
 * delete mode. Before deleting it sets the panel's deleting flag and pending count, which
 * CallRecordObserver then counts down as change notifications arrive.
 */
package com.welrolix.app.call;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrolix.app.R;
import com.welrolix.app.sys.SaveMoneyAssistant;
import com.welrolix.app.tools.CallGroup;

import java.util.List;

import sqw.max.MaxApplication;

final class ActionClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	
	ActionClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onClick(View v) {
		String s;
		switch (v.getId()) {
		// 新建联系人
		case R.id.add_contactIv: {
			Intent intent = new Intent("android.intent.action.INSERT");
			intent.setType("vnd.android.cursor.dir/person");
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setType("vnd.android.cursor.dir/raw_contact");
			intent.putExtra("phone", panel.searchInput.getText().toString());
			panel.startActivity(intent);
		}
			break;
		// 选择全部
		case R.id.chooseAll:
			panel.recordAdapter.toggleSelectAll();
			break;

		// 确定
		case R.id.confirm:
			List list = panel.recordAdapter.getSelected();
			// 未选择通话记录
			if (list.size() == 0) {
				Toast.makeText(panel.context, "请选择要删除的记录", Toast.LENGTH_SHORT).show();
				// With nothing selected the panel stays in delete mode, because break skips the
				// exit and the refresh below.
				break;
			}
			
			try {
				// deleting and pendingDeleteCount are set before deleteEntries so that the change
				// notifications it causes are counted down by CallRecordObserver instead of
				// scheduling a reload.
				panel.deleting = true;
				panel.pendingDeleteCount = panel.recordAdapter.getSelected().size();
				panel.recordManager.deleteEntries(panel.recordAdapter.getSelected());
				Toast.makeText(panel.context, "已成功删除", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(panel.context, "删除出错", Toast.LENGTH_SHORT).show();
			}
			// This runs after both success and failure, so confirming a non-empty selection always
			// leaves delete mode.
			panel.exitDeleteMode();
			panel.updateRecordsView();// 刷新视图
			break;

		// 删除最后一位号码
		case R.id.delBtn:
			if (panel.numberInput.getText().length() > 0) {
				// Drops the last character, so "1380" becomes "138"; the length check keeps an
				// empty input from reaching substring(0, -1).
				s = panel.numberInput.getText().toString().substring(0, panel.numberInput.getText().length() - 1);
				panel.numberInput.setText(s);
			}
			break;

		// 跳转到省钱助手
		case R.id.switchBtn:
			// The assistant opens only when checkLogin finds an account logged in.
			if (MaxApplication.getInstance().checkLogin((Context)panel.context)) {
				Intent intent = new Intent().setClass(panel.context, SaveMoneyAssistant.class);
				panel.startActivity(intent);
			}
			break;

		// 拨号按钮
		case R.id.callBtn:
			panel.dialNumber();// 拨打电话
			break;

		// 新建联系人
		case R.id.new_people: {
			s = panel.numberInput.getText().toString();
			CallGroup item = new CallGroup();
			item.keys.add(s);
			String s2 = (String) item.keys.get(0);
			Intent intent2 = new Intent();
			intent2 = new Intent(Intent.ACTION_INSERT);
			intent2.setType("vnd.android.cursor.dir/person");
			intent2.setType("vnd.android.cursor.dir/contact");
			intent2.setType("vnd.android.cursor.dir/raw_contact");
			intent2.putExtra("phone", s2);
			panel.startActivity(intent2);
		}
			break;

		// 添加到已有联系人
		case R.id.add_to_exit_people: {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/contact");
			intent.putExtra("phone", (CharSequence) panel.numberInput.getText());
			panel.startActivity(intent);
		}
			break;

		// 删除全部
		case R.id.delAll:
			panel.numberInput.setText("");
			break;

		case R.id.top_del:
			panel.exitDeleteMode();
			break;
		}
	}
}
