package com.meltezo.game.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a loaded picture in its view; with a button, a copy of it flies from the view to the
 * button (a new download going into the download manager).
 */
public final class ImageLoadCallback {

	public void imageLoaded(View view, Button button, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}
		if (button == null || !(view.getContext() instanceof Activity)) {
			return;
		}
		final ViewGroup root = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
		final ImageView flying = new ImageView(view.getContext());
		flying.setImageDrawable(drawable);
		int[] from = new int[2];
		int[] to = new int[2];
		view.getLocationInWindow(from);
		button.getLocationInWindow(to);
		root.addView(flying, new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
		TranslateAnimation animation = new TranslateAnimation(from[0], to[0], from[1], to[1]);
		animation.setDuration(600);
		animation.setAnimationListener(new MainAnimationListener());
		flying.startAnimation(animation);
		flying.postDelayed(() -> root.removeView(flying), 600);
	}
}
