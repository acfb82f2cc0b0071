/*
 * Shows the ticket-booking explanation dialog when the title bar's right button is tapped; the
 * body text comes from a string resource, and any other view id does nothing.
 */
package com.welrolix.app.call;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

final class BuyTicketClickListener implements View.OnClickListener {
	final CommonlyItemUsed used;
	
	BuyTicketClickListener(CommonlyItemUsed commonlyitemused) {
		used = commonlyitemused;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right_txt:
			DialogUtil.showAlertDialog(
					used, 
					"订票说明", 
					used.getResources().getString(R.string.buy_ticket_dialog_content),
					"我知道了", 
			        0);
			break;
		default:
			break;
		}
	}
}
