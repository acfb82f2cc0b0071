package com.welrolix.app.myapp;

import android.view.View;

/**
 * Profile.java的视图类
 *
 * @see Profile
 */
final class ProfileViewHolder {
	final Profile profile;
	protected View actionView;
	protected View bannerView;
	protected View contentView;

	private ProfileViewHolder(Profile profile) {
		this.profile = profile;
	}

	/**
	 * The byte argument is ignored. This only forwards to the private constructor.
	 */
	ProfileViewHolder(Profile profile, byte unused) {
		this(profile);
	}
}
