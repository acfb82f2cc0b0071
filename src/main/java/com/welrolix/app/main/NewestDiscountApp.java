/*
 * Shows a discount page: a title bar with a recharge button, a description, and an auto-flipping
 * image carousel with one dot per image. onCreate sets up the views, starts flipping, shows a
 * progress dialog and runs BusinessCardRequest on a new thread that reports to the handler. The
 * handler, the animation, click and gesture listeners, and the drawable callbacks each receive
 * this activity and work on its fields. showContent turns imageUrls into image loads and dots and
 * creates the gesture detector, so touches use default handling until it has run.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolix.app.R;
import com.welrolix.app.util.AsyncDrawableLoader;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.net.BusinessCardRequest;

/**
 * 最新折扣查询
 * 
 */
public class NewestDiscountApp extends BaseActivity {
	Context context;
	/** 轮播图片的URL */
	String imageUrls;
	/** 描述 */
	String description;
	/** 普通小圆形图片 */
	ImageView[] dots;
	
	
	/**
	 * Index of the image taken as shown, kept in step with the flipper by updateDots and the two
	 * show methods.
	 */
	int currentIndex;
	/** 描述 */
	TextView descriptionView;
	/** 点 */
	LinearLayout dotContainer;
	/** 动画容器 */
	ViewFlipper flipper;
	/** 更新消息处理 */
	private Handler handler;
	/** 进度框 */
	LoadingDialog progressDialog;
	/** 前进后退手势 */
	GestureDetector gestureDetector;
	AsyncDrawableLoader loader;
	/** 翻页动画监听器 */
	Animation.AnimationListener animationListener;
	private View.OnClickListener clickListener;
	
	public NewestDiscountApp() {
		super();
		animationListener = new DiscountAnimationListener(this);
		clickListener = new DiscountClickListener(this);
		handler = new DiscountHandler(this);
	}

	/**
	 * 根据当前显示的页更新圆点
	 */
	void updateDots() {
		// Reads the flipper's actual child index instead of trusting currentIndex, then marks only
		// that dot as selected. Before showContent creates the dots, it changes nothing.
		currentIndex = flipper.getDisplayedChild();
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				if (i == currentIndex) {
					dots[i].setImageResource(R.drawable.discount_dot_sel);
				} else {
					dots[i].setImageResource(R.drawable.discount_dot_unsel);
				}
			}
		}
	}

	/**
	 * 显示描述，加载图片并创建圆点
	 */
	void showContent() {
		descriptionView.setText(description);
		if (imageUrls != null) {
			// URLs are joined by "~~~~", e.g. "a~~~~b" gives two loads and two dots. If imageUrls
			// is null, no loads start and no dots are created.
			String[] urls = imageUrls.split("~~~~");
			for (int i = 0; i < urls.length; i++) {
				loader.loadDrawableAsync(urls[i], new DrawableViewCallback(this));
			}
			dots = new ImageView[urls.length];
			for (int i = 0; i < urls.length; i++) {
				dots[i] = new ImageView(this);
				// The first dot starts selected, to match the flipper's first child.
				dots[i].setImageResource(i == 0 ? R.drawable.discount_dot_sel : R.drawable.discount_dot_unsel);
				dotContainer.addView(dots[i]);
			}
		}
		gestureDetector = new GestureDetector(new DiscountGestureListener(this));
	}

	/**
	 * 显示下一张，到最后一张后回到第一张
	 */
	void showNextImage() {
		// dots must already exist from showContent. The index wraps to 0 after the last image,
		// e.g. with three dots it goes 0, 1, 2, 0.
		if (currentIndex < dots.length - 1) {
			currentIndex++;
		} else {
			currentIndex = 0;
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
		flipper.showNext();
		// loadAnimation returns a new object each time, so the listener is attached again after
		// every change of animation.
		flipper.getInAnimation().setAnimationListener(animationListener);
	}

	/**
	 * 显示上一张
	 */
	void showPreviousImage() {
		// Stops at the first image instead of wrapping.
		if (currentIndex > 0) {
			currentIndex--;
			flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.right_out));
			flipper.showPrevious();
			flipper.getInAnimation().setAnimationListener(animationListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newest_discount_layout);
		context=this;

		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText("最新优惠");
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		Button rightBtn = (Button) findViewById(R.id.btn_right_txt);
		rightBtn.setOnClickListener(clickListener);
		rightBtn.setText("充值");
		rightBtn.setVisibility(View.VISIBLE);
		// 初始化数据
		descriptionView = (TextView) findViewById(R.id.description_content);
		// 初始化图片资源
		dotContainer = (LinearLayout) findViewById(R.id.linear);
		// 填充ViewFlipper动画
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		currentIndex = 0;

		// 进入时动画
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));
		// 退出时动画
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		// 动画监听器
		flipper.getInAnimation().setAnimationListener(animationListener);
		// Automatic flipping starts before any image has been loaded.
		flipper.startFlipping();

		loader = new AsyncDrawableLoader();
		progressDialog = DialogUtil.showProgressDialog(context, "请稍候...");

		// 开启线程请求数据
		new Thread(new BusinessCardRequest(handler)).start();
	}

	/**
	 * 按下键时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the activity. Repeats and other keys return
		// false, so default handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 数据加载完成前手势检测器尚未创建
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}
}
