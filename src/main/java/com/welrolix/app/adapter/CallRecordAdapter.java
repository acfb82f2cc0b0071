/*
 * Renders call log entries, each a ContactEntry whose name holds one number or several numbers
 * joined by commas, and supports a multi-select mode. getView resolves display names from the
 * application's phoneNameMap into the record's jid, shows a count from nameMap, sets the call type
 * icon and fills the area text from a cache or through AreaQueryManager. The click, long-click and
 * scroll listeners share selectMode, selected, scrolling and the visible range with this adapter,
 * and they report selection changes by sending 4106 on handler.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.AreaQueryManager;
import com.welrolix.app.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.model.ContactEntry;

/**
 * 通话记录列表
 * 
 */
public final class CallRecordAdapter extends BaseAdapter {

	/**
	 * CallItemLongClickListener sets this and exitSelectMode clears it; while it is true, taps
	 * toggle selection instead of calling or opening details.
	 */
	boolean selectMode;

	Context context;
	List records;
	List selected;
	Handler handler;
	ListView listView;

	/**
	 * Maps a number to a list whose size is shown as that row's count.
	 */
	private HashMap nameMap;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView sets it before applyCallType reads it, so
	 * applyCallType only works during getView.
	 */
	private CallItemHolder holder;
	private boolean multiple = false;

	/**
	 * True during a touch scroll or a fling; getView then skips area lookups until the scroll
	 * listener sees the idle state.
	 */
	boolean scrolling = false;
	/**
	 * Visible range that was last filled when scrolling stopped, used to skip filling the same
	 * range again.
	 */
	int lastPos, firstPos;

	public CallRecordAdapter(Context ctx, List recs, ListView lv, Handler handler, HashMap nameMap) {

		this.context = ctx;
		this.records = recs;
		selected = new ArrayList<ContactEntry>();
		this.handler = handler;
		this.listView = lv;
		this.nameMap = nameMap;
		// The adapter installs its own scroll listener on the list, replacing any listener set
		// earlier.
		this.listView.setOnScrollListener(new CallRecordScrollListener(this));

	}

	/**
	 * Sets the nickname color and the type icon: type2 when type is 2, else type3. Every caller
	 * passes the same drawable for both, so the icon depends only on the call type.
	 */
	private void applyCallType(int color, int type, int type2, int type3)
	{
		holder.nicknameView.setTextColor(color);
		 //categorize call type
        if (type == 2){
        	holder.avatar.setImageResource(type2);
        } else {
        	holder.avatar.setImageResource(type3);
        }
	}

	public final List getSelected() {

		return selected;

	}

	public final void setNameMap(HashMap map) {

		this.nameMap = map;

	}

	public final void setRecords(List rs) {

		this.records = rs;

	}

	public final ContactEntry getRecord(int index) {

		return (ContactEntry) records.get(index);

	}

	public final int getCount() {

		return records.size();

	}

	public final void toggleSelectAll() {

		// If every record is already selected the selection is cleared; otherwise all records are
		// selected. With no records containsAll is true, so only the clear runs. Both paths
		// refresh the list and send 4106.
		if (selected.containsAll(records)) {
			selected.clear();
			notifyDataSetChanged();
			handler.sendEmptyMessage(4106);
		} else {
			selected.clear();
			selected.addAll(records);
			notifyDataSetChanged();
			handler.sendEmptyMessage(4106);
		}
	}

	/**
	 * Only clears the flag; the selected list is kept and the list is not refreshed here.
	 */
	public final void exitSelectMode() {
		selectMode = false;
	}

	public final Object getItem(int index) {

		return getRecord(index);

	}

	public final long getItemId(int index) {

		return index;

	}

	public final View getView(int index, View v, ViewGroup p) {

		if (v == null) {
			// get service
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new CallItemHolder();

			// inflate view
			v = inflater.inflate(R.layout.callrecord_list, null);

			// set view holder
			holder.nicknameView = (TextView) v.findViewById(R.id.callrecord_nickname);
			holder.numberView = (TextView) v.findViewById(R.id.text_callrecord_phone);
			holder.countView = (TextView) v.findViewById(R.id.callrecord_num);
			holder.avatar = (ImageView) v.findViewById(R.id.small_callrecord_type);
			holder.itemLayout = (LinearLayout) v.findViewById(R.id.item_left_layout);
			holder.areaView = (TextView) v.findViewById(R.id.areaTv);

			v.setTag(holder);

		} else {

			holder = (CallItemHolder) v.getTag();

		}

		ContactEntry record = getRecord(index);

		ImageView checkbox = (ImageView) v.findViewById(R.id.callIv);
		// Tagging the check image with the record's number lets the click listeners find it with
		// findViewWithTag.
		checkbox.setTag(record.getName());

		if (selectMode) {
			checkbox.setImageResource((selected.contains(record) ? R.drawable.chx_invite_enable
					: R.drawable.chx_invite_disable));
		} else {
			checkbox.setImageResource(R.xml.call_bg_selector);
		}

		String number = record.getName();
		int comma = number.indexOf(",");
		// For a name such as "a,b,c", multiple is true and the row later shows "(3人)" as its
		// count.
		if (comma != -1) {
			multiple = true;
		} else
			multiple = false;

		if (multiple) {
			// Each number is stripped of its country code and replaced by its contact name when
			// phoneNameMap has it, then the parts are joined with "、". For "a,b" where only a is
			// known as Ann, the jid becomes "Ann、b".
			String nameString = "";
			String[] p1;
			p1 = number.split(",");
			for (int i = 0; i < p1.length; i++) {
				String name = p1[i];
				name = PhoneNumberFormatter.stripCountryCode(name);
				if (MaxApplication.getInstance().phoneNameMap.containsKey(name)) {
					nameString = nameString + MaxApplication.getInstance().phoneNameMap.get(name);
				} else {
					nameString = nameString + name;
				}
				if (i != p1.length - 1) {
					nameString = nameString + "、";
				}
			}
			record.setJid(nameString);
		} else {
			// A single number gets its contact name as jid, or "" when phoneNameMap has no entry,
			// so a stale jid from an earlier bind does not stay.
			String stripped = PhoneNumberFormatter.stripCountryCode(number);
			if (MaxApplication.getInstance().phoneNameMap.containsKey(stripped)) {
				record.setJid((String) MaxApplication.getInstance().phoneNameMap.get(stripped));
			} else {
				record.setJid("");
			}
		}
		String name = record.getJid();
		if (name == null) {
			name = "";
		}
		// A single number with no name shows the number twice, a named one shows name and number,
		// and a multi-party entry shows a fixed label above the joined names.
		if ("".equals(name) && !multiple) {
			holder.nicknameView.setText(number);
			holder.numberView.setText(number);
		} else {
			if (!multiple) {
				holder.nicknameView.setText(name);
				holder.numberView.setText(number);
			} else {
				holder.nicknameView.setText("多方呼叫");
				holder.numberView.setText(name);
			}
		}

		// A single number shows the size of its nameMap list, or nothing when the map has no entry
		// for it.
		List list = (List) nameMap.get(number);
		if (!multiple) {
			if (list != null) {
				holder.countView.setText("(" + list.size() + ")");
			} else {
				holder.countView.setText("");
			}
		} else {
			holder.countView.setText("(" + number.split(",").length + "人)");
		}

		// New listeners carrying this record are set on every bind, so recycled rows act on the
		// record they now show.
		v.findViewById(R.id.callIv).setOnClickListener(new CallClickListener(this, record));
		holder.itemLayout.setOnClickListener(new DetailClickListener(this, record));
		holder.itemLayout.setOnLongClickListener(new CallItemLongClickListener(this, record));

		// set time textview
		TextView timeView = (TextView) v.findViewById(R.id.callrecord_time);
		timeView.setText(record.getRemark());

		// getSex holds the call type and is compared with the CallLog constants; any other value
		// leaves the color and icon from the recycled row.
		switch (record.getSex()) {
		case CallLog.Calls.MISSED_TYPE:
			applyCallType(Color.RED, record.getSetting(), R.drawable.local_miss,
					R.drawable.local_miss);
			break;
		case CallLog.Calls.INCOMING_TYPE:
			applyCallType(Color.BLACK, record.getSetting(), R.drawable.local_income,
					R.drawable.local_income);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			applyCallType(Color.BLACK, record.getSetting(), R.drawable.local_outcome,
					R.drawable.local_outcome);
			break;
		default:
			break;
		}
		// Tagging the area view with number plus index lets async callbacks find this exact row;
		// once the row is recycled for another entry, the tag no longer matches.
		v.findViewById(R.id.areaTv).setTag(number + String.valueOf(index));
		holder.areaView.setText("");

		// The area is only looked up when not scrolling and for a single number; a cached area is
		// shown at once, and a missing one is queried with ItemNameCallback.
		if (!scrolling) {
			if (!multiple) {
				name = MaxApplication.getInstance().getArea(PhoneNumberFormatter.stripCountryCode(number));
				if (name == null) {
					AreaQueryManager.getInstance().queryArea(context, number, index, new ItemNameCallback(this));
				} else {
					holder.areaView.setText(name);
				}
			}
		}
		return v;
	}
}
