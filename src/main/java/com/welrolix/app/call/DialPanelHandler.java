/*
 * Applies the dial panel's results on the handler's thread, keyed by message code. The cases
 * refresh the lists and adapters for records, favorites, contacts and search, reload the records,
 * update the delete-mode confirm count, or call updateUi.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.Logger;

import java.util.ArrayList;

final class DialPanelHandler extends Handler {
	final MaxVoipDialPanel panel;
	
	DialPanelHandler(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4099:
			panel.contactsListView.setAdapter(panel.contactAdapter);
			panel.contactAdapter.notifyDataSetChanged();
			panel.refreshContactsView();
			break;

		case 4100:
			// Records are pushed to the adapter only when both the manager and its display list
			// exist; updateRecordsView runs either way.
			if (panel.recordManager != null && panel.recordManager.getDisplayList() != null) {
				if (panel.recordAdapter != null) {
					panel.recordAdapter.setRecords(panel.recordManager.getDisplayList());
					panel.recordAdapter.setNameMap(panel.recordManager.getRecordsByKey());
					panel.recordAdapter.notifyDataSetChanged();
				}
			}
			panel.updateRecordsView();
			break;

		case 4101:
			panel.favoriteAdapter.setContacts(panel.recordManager.getGroups());
			panel.favoriteAdapter.notifyDataSetChanged();
			panel.updateFavoritesView();
			break;

		case 4102:
			// obj must be an ArrayList; 4102 is the code that DialTextWatcher hands to
			// FilterableContacts together with uiHandler.
			ArrayList list = (ArrayList) message.obj;
			panel.contactAdapter.setItems(list);
			panel.contactAdapter.notifyDataSetChanged();
			panel.refreshContactsView();
			break;

		case 4103:
			// When there are no results, or there is no search adapter, noResultView is shown.
			if (panel.searchAdapter != null)
				panel.searchAdapter.notifyDataSetChanged();
			if (panel.searchAdapter != null
					&& panel.searchAdapter.getCount() != 0) {
				if (panel.noResultView != null)
					panel.noResultView.setVisibility(View.GONE);
			} else {
				if (panel.noResultView != null)
					panel.noResultView.setVisibility(View.VISIBLE);
			}
			break;

		// 接收通话记录数据库改变的消息.
		case 4104:
			Logger.d("SystemCallRecordContentObserver");
			panel.recordManager.startLoad();
			break;
		
		case 4106:
			// With 3 selected records, for example, the button reads "确定 （3）".
			panel.confirmButton.setText("确定 （" + panel.recordAdapter.getSelected().size() + "）");
			break;
		case 4105:
			panel.updateUi();
			break;
		}
	}
}
