/*
 * Receives an exchange-rate result on the main thread and copies its countries, rates, sqRates and
 * labels into static fields of the payment activity. It then builds the activity's url and calls
 * init; a failed request shows its error message instead.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.dialog.MessageDialog;

import sqw.max.net.ExchangeRateRequest;

final class InternationalPaymentHandler extends Handler{
	final InternationalCallPayment activity;
	InternationalPaymentHandler(InternationalCallPayment activity){
		this.activity=activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message is cast to ExchangeRateRequest whatever its what code, so this handler
		// must only receive those results.
		ExchangeRateRequest request = (ExchangeRateRequest) msg.obj;
		if (request.isSuccess()) {
			InternationalCallPayment.countries = request.countries;
			InternationalCallPayment.rates = request.rates;
			InternationalCallPayment.sqRates = request.sqRates;
			InternationalCallPayment.labels = request.labels;
			activity.url = request.buildUrl();
			activity.init();
		} else {
			new MessageDialog(activity,request.getErrorMessage());
		}
	}
}
