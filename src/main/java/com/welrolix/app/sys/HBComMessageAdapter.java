/*
 * Builds the message list rows from the screen's shared messages list. Each row shows a name
 * resolved through contacts, a relative time, an unread badge, a picture loaded asynchronously
 * and, in edit mode, a selection mark. The adapter keeps no data of its own, so callers must
 * notify it after changing that list.
 */
package com.welrolix.app.sys;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactLookup;
import com.welrolix.app.tools.DrawableCache;

import sqw.max.MaxApplication;
import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.HandbbRecordUtil;

public final class HBComMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	final HBComMessageApp app;

	public HBComMessageAdapter(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final int getCount() {
		return this.app.messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.app.messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions serve as IDs, so an item's ID shifts when earlier items are removed.
		return (long) position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Only a missing row is inflated; recycled rows keep their old content, so each field
		// below is set for every row.
		if(view == null){
			inflater = (LayoutInflater) app.context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.msg_list, null, false);
		}
		TextView call_num_txt = (TextView) view
				.findViewById(R.id.msg_list_phone);

		TextView content = (TextView) view
				.findViewById(R.id.msg_list_content);
		ImageView del_img = (ImageView) view
				.findViewById(R.id.msg_list_delimg);
		
		TextView unReadNum = (TextView) view
				.findViewById(R.id.unread_num);
		
		ImageView checkBox = (ImageView) view
				.findViewById(R.id.msg_check_box);
		
		TextView msgTime = (TextView) view
				.findViewById(R.id.msg_list_time);

		SmsMessage entity = (SmsMessage) this.app.messages.get(position);
		CallGroup group = ContactLookup.findContact(
				entity.getAddress(), this.app);
		// The name falls back from the matched contact's name to the subject, then to the address.
		String name = entity.getSubject();
		if (group != null && !TextUtils.isEmpty(group.appName)) {
			name = group.appName;
		}
		else if(TextUtils.isEmpty(name)){
			name = entity.getAddress();
		}
		call_num_txt.setText(name);
		String time = entity.getDate();
		// The date is stored in milliseconds and shown as relative time.
		msgTime.setText(HandbbRecordUtil.formatRelativeTime(new java.util.Date(Long.parseLong(time))));
		// The placeholder is set before any load and the position is stored as the tag, so the
		// image callback can find this row's view later.
		del_img
				.setBackgroundResource(MaxApplication.getInstance().getPlaceholderBg());
		del_img.setTag(Integer.valueOf(position));
		// Only a matched contact with a non-empty note starts a load.
		if (group != null) {
			if (group.note != null && !group.note.equals("")) {
				DrawableCache.getInstance().loadDrawable(
						Integer.valueOf(position), group.note,
						new HBComMessageAdapterImageCallback(this));
			}
		}
		// Kind 0 hides the badge; any other value is shown as the count.
		if(entity.getKind() == 0){
			unReadNum.setVisibility(View.GONE);
		}else{
			unReadNum.setText(entity.getKind() + "");
			unReadNum.setVisibility(View.VISIBLE);
		}
		
		if (app.editMode) {
			checkBox.setImageResource(R.drawable.sms_selected);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		
		return view;
	}
}
