/*
 * Click handler that closes the city list screen by finishing the CityActivity passed to its
 * constructor.
 */
package com.welrolix.app.dianpin;

final class CityCloseClickListener implements android.view.View.OnClickListener {
	
	final CityActivity activity;
	
	CityCloseClickListener(final com.welrolix.app.dianpin.CityActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(android.view.View v) {
		this.activity.finish();
	}
	
}
