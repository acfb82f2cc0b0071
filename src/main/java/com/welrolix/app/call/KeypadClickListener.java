/*
 * Appends the tapped keypad digit, star or hash to the dialed number, capped at 24 characters.
 */
package com.welrolix.app.call;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;

final class KeypadClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	
	KeypadClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onClick(View v) {
		// Once 24 characters are typed, the next tap is refused. numberTooLongShown limits the
		// warning to one dialog per run of refused taps, and the next accepted tap clears it.
		if (panel.numberInput.length() + 1 > 24) {
			// 防止连续输入多个长度过长
			if (!panel.numberTooLongShown) {
				new MessageDialog(panel.context, "输入的号码过长");
			}
			panel.numberTooLongShown = true;
			return;
		}
		panel.numberTooLongShown = false;

		// The length check runs before this switch, so an unknown id also clears the flag but
		// appends nothing.
		switch (v.getId()) {
		case R.id.one_layout:
			panel.numberInput.append("1");
			break;
		case R.id.two_layout:
			panel.numberInput.append("2");
			break;
		case R.id.three_layout:
			panel.numberInput.append("3");
			break;
		case R.id.four_layout:
			panel.numberInput.append("4");
			break;
		case R.id.five_layout:
			panel.numberInput.append("5");
			break;
		case R.id.six_layout:
			panel.numberInput.append("6");
			break;
		case R.id.seven_layout:
			panel.numberInput.append("7");
			break;
		case R.id.eight_layout:
			panel.numberInput.append("8");
			break;
		case R.id.nine_layout:
			panel.numberInput.append("9");
			break;
		case R.id.mi_layout:
			panel.numberInput.append("*");
			break;
		case R.id.zero_layout:
			panel.numberInput.append("0");
			break;
		case R.id.jing_layout:
			panel.numberInput.append("#");
			break;
		default:
			break;
		}
	}
}
