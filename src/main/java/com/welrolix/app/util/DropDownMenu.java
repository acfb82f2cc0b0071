/*
 * Shows a list of text items in a focusable popup placed beside an anchor view. Items are added
 * with addItem. The first show builds the list with DropDownAdapter and DropDownItemClickListener,
 * and each show works out a gravity and offsets from the anchor's screen position. A tap closes
 * the popup and reports the item to the listener set by setListener.
 */
package com.welrolix.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolix.app.R;

import java.util.ArrayList;

public final class DropDownMenu {
	Context context;
	ArrayList items;
	private int gravity;
	private int screenWidth;
	private int screenHeight;
	private View contentView;
	TextView titleText;
	PopupWindow popupWindow;
	private ListView listView;
	protected DropDownMenuListener listener;
	private AdapterView.OnItemClickListener itemClickListener = new DropDownItemClickListener(this);

	public DropDownMenu(Context context) {
		this.context = context;
		// With gravity 3, show takes the top-right case.
		this.gravity = 3;
		// Screen size is read once here and used by every later show.
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		this.items = new ArrayList();
		this.contentView = LayoutInflater.from(context).inflate(R.layout.drop_down_menu_layout, null);
		this.titleText = ((TextView) this.contentView.findViewById(R.id.wrap_content));
		// true makes the popup focusable. The non-null background below lets outside touches
		// dismiss it.
		this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Converts 10dp to pixels. At density 2.0 this gives 20px.
	 */
	private float getOffsetPx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.context.getResources().getDisplayMetrics());
	}

	public final void addItem(int position, String text) {
		DropDownItem item = new DropDownItem(this, position, text);
		this.items.add(item);
	}

	public final void show(View anchor) {
		int x = 0;
		if (anchor == null)
			return;
		// The adapter is built on the first show only, so the title width reflects the items
		// present at that moment.
		if (this.listView == null) {
			ListView list = (ListView) this.contentView.findViewById(R.id.drop_down_menu_list);
			list.setAdapter(new DropDownAdapter(this));
			list.setOnItemClickListener(this.itemClickListener);
			this.listView = list;
		}

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);
		// location holds the anchor's on-screen left and top.
		int top = location[1];

		int y;
		int popupGravity;
		switch (this.gravity) {
		case 1:
			x = anchor.getLeft();
			y = (int) (top + (anchor.getBottom() - anchor.getTop()) + getOffsetPx());
			popupGravity = 0;
			break;
		case 2:
			// Centered cases set x to the anchor's center minus the screen's center, which is an
			// offset from the middle.
			popupGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			this.listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_top_middle);
			x = (int) (anchor.getRight() / 2.0F + anchor.getLeft() / 2.0F - this.screenWidth / 2.0F);
			y = (int) (top + (anchor.getBottom() - anchor.getTop()) + getOffsetPx());
			break;
		case 3:
			popupGravity = Gravity.TOP | Gravity.RIGHT;
			this.listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_top_right);
			// With RIGHT gravity x counts from the screen's right edge. On a 1080px screen, an
			// anchor at x 900 that is 100px wide gives 80, which lines the popup's right edge up
			// with the anchor's. y is top plus anchor height plus 10dp: top 200, height 60 and
			// density 2 give 280.
			x = this.screenWidth - (location[0] + anchor.getWidth());
			y = (int) (top + (anchor.getBottom() - anchor.getTop()) + getOffsetPx());
			break;
		case 4:
			popupGravity = Gravity.BOTTOM | Gravity.LEFT;
			this.listView.setBackgroundResource(R.drawable.drop_down_menu_bg_style_bottom_left);
			x = anchor.getLeft();
			// With BOTTOM gravity y counts up from the screen's bottom, so the popup's bottom sits
			// 10dp above the anchor's top.
			y = (int) (this.screenHeight - top + getOffsetPx());
			break;
		case 5:
			popupGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			x = (int) (anchor.getRight() / 2.0F + anchor.getLeft() / 2.0F - this.screenWidth / 2.0F);
			y = (int) (this.screenHeight - top + getOffsetPx());
			break;
		case 6:
			popupGravity = Gravity.BOTTOM | Gravity.RIGHT;
			x = this.screenWidth - anchor.getRight();
			y = (int) (this.screenHeight - top + getOffsetPx());
			break;
		default:
			// Any other value shows the popup with no gravity and zero offsets.
			y = 0;
			popupGravity = 0;
			break;
		}

		this.popupWindow.showAtLocation(anchor, popupGravity, x, y);
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.popupWindow.setOnDismissListener(onDismissListener);
	}

	public final void setListener(DropDownMenuListener listener) {
		this.listener = listener;
	}

}
