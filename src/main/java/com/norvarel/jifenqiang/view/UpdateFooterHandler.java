package com.norvarel.jifenqiang.view;

import android.os.Handler;
import android.os.Message;

/** Applies the visibility that PageGridView.updateFooter sends as the message's what. */
final class UpdateFooterHandler extends Handler {
	final PageGridView view;

	UpdateFooterHandler(PageGridView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.footerView.setVisibility(msg.what);
	}
}
