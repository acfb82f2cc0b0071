/*
 * Holds the two text views of one contact row. ContactInfoAdapter creates it through the package
 * constructor, whose byte argument is ignored.
 */
package com.welrolix.app.call;

import android.widget.TextView;

 final class ContactViewHolder2 {
		public TextView infoText;
		public TextView phoneText;
		final CommonlyItemUsed host;
		private ContactViewHolder2(CommonlyItemUsed toset) {
			host = toset;
		}
		ContactViewHolder2(CommonlyItemUsed toset, byte unused) {
			this(toset);
		}
	}
