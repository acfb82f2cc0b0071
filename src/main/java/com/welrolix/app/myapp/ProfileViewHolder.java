package com.welrolix.app.myapp;

import android.view.View;

/**
 * Profile.java的视图类
 *
 * @see Profile
 */
final class ProfileViewHolder {
	final Profile profile;
	/** A segment of the level bar: its line, its filled part and its blank part. */
	protected View line;
	protected View fill;
	protected View blank;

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
