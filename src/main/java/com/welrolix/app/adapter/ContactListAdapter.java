/*
 * Lists CallGroup contacts in one of two pick modes. In multi-select mode taps toggle up to three
 * contacts in selected and send 43; in checkable mode ContactCheckListener maintains chosen and
 * sends 44. getView shows each contact's name, or its first key when the name is empty, plus the
 * first key and a check image that reflects the active mode. findPosition looks up a row by
 * display name and caches the answer until setContacts replaces the list.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人列表 适用于多选模式 和勾选模式
 * 
 */
public final class ContactListAdapter extends BaseAdapter {

	Context context;

	/**
	 * Maps a keyword to the first position whose displayName matches it ignoring case, or -1;
	 * entries are cleared by setContacts.
	 */
	private HashMap indexCache;
	/**
	 * Contacts picked in multi-select mode; toggleSelected keeps it at three entries at most.
	 */
	private List selected;
	private ArrayList contacts;
	private ContactHolder holder;
	
	Handler handler;
	/**
	 * 列表当前是否为多选模式，默认为单选
	 */
	Boolean multiSelect = false;
	/**
	 * Enables the chosen-list mode; it only takes effect when multiSelect is false.
	 */
	boolean checkable = false;

	/**
	 * Contacts picked in checkable mode; setChosen refills this same list object, so a reference
	 * from getChosen stays current.
	 */
	List chosen;
	
	/**
	 * A single listener shared by all rows; it reads the contact from the tapped view's tag.
	 */
	View.OnClickListener clickListener = new ContactCheckListener(this);

	public ContactListAdapter(Context ctx, ArrayList recs, Boolean ms, Handler handler) {

		this.context = ctx;
		this.setContacts(recs);
		this.multiSelect = ms;
		// setContacts has already created a cache, and this line replaces it with another empty
		// one.
		this.indexCache = new HashMap();
		this.handler = handler;
		this.selected = new ArrayList<CallGroup>();
		this.chosen = new ArrayList<CallGroup>();

	}

	protected final void toggleSelected(CallGroup contact) {
		if (selected.contains(contact)) {
			selected.remove(contact);
		} else {
			// A fourth contact is refused with a dialog; the list is refreshed and 43 sent either
			// way.
			if (selected.size() < 3) {
				selected.add(contact);
			} else {
				new MessageDialog(context,"最多支持3个联系人通话");
			}
		}
		notifyDataSetChanged();
		handler.sendEmptyMessage(43);
	}

	/**
	 * Searches from the top and returns the first position whose display name equals the keyword
	 * ignoring case, skipping null names. With names [null, "a", "b"], "B" gives 2; a keyword with
	 * no match runs the loop to the end and gives -1.
	 */
	public final int findPosition(String keyword) {

		if (!indexCache.containsKey(keyword)) {
			int position;
			for (position = 0; position < this.contacts.size(); position++) {
				CallGroup group = (CallGroup) this.contacts.get(position);
				if (group.displayName != null) {
					if (group.displayName.equalsIgnoreCase(keyword)) {
						break;
					}
				}
			}
			// A loop that ran past the last contact means no match, which is turned into -1 and
			// cached like a hit.
			position = position >= this.contacts.size() ? -1 : position;
			indexCache.put(keyword, position);

			return position;
		}

		return (Integer) indexCache.get(keyword);

	}

	public final void setContacts(ArrayList recs) {

		this.indexCache = new HashMap();
		if (recs == null)
			this.contacts = new ArrayList<CallGroup>();
		else
			this.contacts = recs;

	}

	public final void setChosen(List chosens) {

		// The given list is copied into chosen, so later changes to the caller's list do not
		// affect it.
		this.chosen.clear();
		this.chosen.addAll(chosens);

	}

	public final void setCheckable(boolean flag) {

		this.checkable = flag;

	}

	public final List getChosen() {

		return this.chosen;

	}

	public final List getSelected() {

		return selected;

	}

	public final int getCount() {

		return contacts.size();

	}

	public final Object getItem(int position) {

		return contacts.get(position);

	}

	public final long getItemId(int position) {

		return position;

	}

	public final View getView(int position, View view, ViewGroup parent) {

		CallGroup contact = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.choose_contact_adapter_item,
					parent, false);
			holder = new ContactHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.nameTv);
			holder.phoneView = (TextView) view.findViewById(R.id.phoneTv);
			holder.checkView = (ImageView) view.findViewById(R.id.callIv);
			holder.leftLayout = (LinearLayout) view.findViewById(R.id.item_left);
			view.setTag(holder);
		}
		// Read from the tag in both cases, so the holder always belongs to the view being bound.
		holder = (ContactHolder) view.getTag();
		contact = (CallGroup) getItem(position);
		// An empty or null appName falls back to the first key, so every contact needs at least
		// one key.
		if (contact.appName == null || contact.appName.length() == 0) {
			holder.nameView.setText((String) contact.keys.get(0));
		} else {
			holder.nameView.setText(contact.appName);
		}
		holder.phoneView.setText((String) contact.keys.get(0));
		// In neither mode the check image is not set here, so a recycled row keeps its previous
		// image.
		if (multiSelect) {
			holder.checkView.setImageResource((selected.contains(contact) ? R.drawable.chx_invite_enable
					: R.drawable.chx_invite_disable));
		} else if (checkable) {
			holder.checkView.setImageResource((chosen
					.contains(contact) ? R.drawable.chx_invite_enable
					: R.drawable.chx_invite_disable));
		}
		// The contact is stored on both clickable views, which is how the shared listener knows
		// which contact was tapped.
		holder.checkView.setTag(contact);
		holder.checkView.setOnClickListener(clickListener);
		holder.leftLayout.setTag(contact);
		holder.leftLayout.setOnClickListener(clickListener);
		return view;
	}
}
