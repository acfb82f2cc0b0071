package com.meltezo.game.ui;

import android.view.animation.Animation;

import com.meltezo.game.util.AppUtil;

/**
 * 动画监听
 */
public final class MainAnimationListener implements Animation.AnimationListener {
	
	/** 动画结束. */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Reads MainActivity's static fields, and does nothing while they are cleared.
		if (MainActivity.context != null) {
			AppUtil.updateCountButtons(MainActivity.context, MainActivity.downloadNumButton, MainActivity.downloadButton);
		}
	}
	/** 动画重复. */
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	/** 动画开始. */
	@Override
	public final void onAnimationStart(Animation animation) {}
}
