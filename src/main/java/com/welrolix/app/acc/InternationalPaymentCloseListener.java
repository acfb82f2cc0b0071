/*
 * Closes the international-call payment screen by finishing its activity on any click.
 */
package com.welrolix.app.acc;

import android.view.View;

final class InternationalPaymentCloseListener implements View.OnClickListener{
	final InternationalCallPayment activity;
	InternationalPaymentCloseListener(InternationalCallPayment activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
