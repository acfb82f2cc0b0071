/*
 * Shows the must-play game list as a pinned-header expandable list, loaded page by page through
 * GameListTask, whose results go to the MustPlayHandler field, and drives per-game download
 * buttons. A download click checks the installed state and the stored download record, then hands
 * the row button to DownloadController; the controller's listener callbacks find that row again by
 * package-name tag and restyle its ProgressButton. The static context and title-bar buttons, and
 * DownloadConstants.downloadButton, are shared with other classes, and onDestroy clears them only
 * while they still belong to this instance.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.common.DownloadConstants;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadInfo;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.controller.net.background.GameListTask;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.adapter.GameExpandableAdapter;
import com.meltezo.game.ui.view.PinnedHeaderExpandableListView;
import com.meltezo.game.ui.view.PinnedHeaderListener;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.ImageLoadUtil;
import com.meltezo.game.util.NetworkUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 必玩游戏显示界面 .
 */
public class MustPlayActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, DownloadListener, PinnedHeaderListener {

	/**
	 * 用于在每一个类中获取ResourceID的上下文.
	 */
	static Context context;

	/**    				 		标题栏各按钮和标签      			         */

	/**    标题栏返回按钮  */
	private Button backButton;
	
	/**    标题栏管理列表按钮    */
	public static Button downloadButton;
	
	/**    标题栏待安装列表的个数  */
	public static Button downloadNumButton;
	
	/**			 					游戏列表控件                          */

	/**    ExpandableListView */
	ExpandableListView expandableList;

	/**    PinnedHeaderExpandableListView */
	PinnedHeaderExpandableListView pinnedList;

	/**    等待加载界面 */
	WaitingView loadingView;

	/**    游戏加载Adapter */
	GameExpandableAdapter newestAdapter;
	
	/**    初始化第一页号 */
	int page=1;
	
	/**  每页的条数*/
	private int pageSize = 30;

	/**  下载控制 */
	private DownloadController downloadController = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 無標題
		AppUtil.hideTitleBar(this);
		int layoutId = ResourceUtil.getResourceId(this, "layout", "soxan_00_game_newest");
		
		/**       加载列表    */
	    this.setContentView(layoutId);

	    /**    获取上下文  */
		context = this;
		
		/**   标题栏各按钮    */

	    /**    返回    */
		backButton = (Button) findViewById(ResourceUtil.getResourceId(context,
				"id", "btn_back"));
		backButton.setText("  必玩");
		backButton.setOnClickListener(this);
		


		/**     管理列表按钮  */
		downloadButton = (Button) findViewById(ResourceUtil.getResourceId(
				context, "id", "btn_download"));
		downloadButton.setOnClickListener(this);
		// Publishes this button for other classes; onDestroy clears it only if it still points at
		// this button.
		DownloadConstants.downloadButton = downloadButton;

		/**     待安装列表条数按钮  */
		downloadNumButton = (Button) findViewById(ResourceUtil.getResourceId(
				context, "id", "btn_download_num"));
		downloadNumButton.setOnClickListener(this);


		
		/**     加载游戏等待界面  */
		loadingView = (WaitingView) findViewById(ResourceUtil.getResourceId(
				context, "id", "waiting_loading"));
		// Shown before the first page request is sent.
		loadingView.showWaitingView();

		/**     pinnedList初始化    */

		// listView
		this.pinnedList = (PinnedHeaderExpandableListView) this.findViewById(
				ResourceUtil.getResourceId(this, "id", "expandablelist_newest"));

		// Pull-to-refresh and pull-to-load are off; only scroll loading is on, with
		// PullRefreshListener as the refresh listener.
		this.pinnedList.setPullRefreshEnabled(false);
		this.pinnedList.setPullLoadEnabled(false);
		this.pinnedList.setScrollLoadEnabled(true);
		this.pinnedList.setOnRefreshListener(new PullRefreshListener(this));
		// Styling and the adapter go on the inner ExpandableListView, which findDownloadButton
		// later searches by tag.
		this.expandableList = (ExpandableListView)this.pinnedList.getRefreshableView(); 
		  // 消除Group前面的图标   
		this.expandableList .setGroupIndicator(null);
		  this.expandableList.setDivider(null);
		  // 拖动ListView背景变色   
		this.expandableList.setCacheColorHint(Color.TRANSPARENT); 
		  // 消除ListView上下边框渐变边框   
		this.expandableList.setFadingEdgeLength(0);  
		  // 加载适配器
		this.newestAdapter = new GameExpandableAdapter(this,this,1);
		this.expandableList.setAdapter(this.newestAdapter);
		
		
		// The first page is requested here, before the click listeners and the download controller
		// are set up.
		loadPage();
		
		// 监听器
		this.expandableList.setOnChildClickListener(this);
		this.expandableList.setOnGroupClickListener(this);
		
	    // 下载线程
		downloadController = new DownloadController(this);
		downloadController.setListener(this);
		
	}

	/**
	 * 必玩游戏页面加载.
	 */
	@SuppressWarnings("unchecked")
	final void loadPage() {

		/**必玩游戏线程处理*/
		NetPacket request=new NetPacket();
		// Sends currPage and pageSize as name-value pairs; with the initial values this is
		// currPage=1 and pageSize=30, and the task gets this activity, the MustPlayHandler and
		// type 1.
		ArrayList params = new ArrayList<>();
		params.add(new BasicNameValuePair("currPage", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		
		request.setParams(params);
		new GameListTask(this,handler,1).execute(request);

	}
	/**
	 * 分组
	 */
	@Override
	public View getHeaderView() {
		// Inflated once and cached in headerView, so every group binds into the same view; the
		// match-parent width makes it span the list.
		if(null == this.headerView){
			this.headerView = (ViewGroup) this.getLayoutInflater().inflate(ResourceUtil.getResourceId(
	        		context, "layout", "soxan_00_game_tag"), null);

			this.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		}
       return this.headerView;
	}
     private ViewGroup headerView;
	@Override
	public void bindGroupHeader(int groupPosition) {
		// Fills the shared header with the title of the group at groupPosition.
		GameGroup groupData=(GameGroup)this.newestAdapter.getGroup(groupPosition);
		((TextView)this.getHeaderView().findViewById(ResourceUtil.getResourceId(context, "id", "group"))).setText(groupData.getTitle());
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
		// Returning true consumes group clicks, so tapping a group neither expands nor collapses
		// it.
		return true;
	}
	
	/**
     * 子列表点击不做处理.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // False leaves child clicks to the list's default handling.
        return false;
    }
	
	/**
	 * onClick方法.
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// The row's GameItem comes from the button's tag; a button without a tag does nothing.
		if (view.getId() == ResourceUtil.getResourceId(context, "id", "btn_game_item_download")) {
			GameItem childUI=(GameItem) view.getTag();
			if (childUI != null) {
				// Installed packages are launched instead of downloaded.
				if (AppUtil.isPackageInstalled(childUI.getPackageName(), this)) {
					AppUtil.launchApp(childUI.getPackageName(), this); 
				} else {
					// 获取该游戏的下载信息
					DownloadInfoDb downloadInfoDb = new DownloadInfoDb(MustPlayActivity.this);
					DownloadInfo downloadInfo = downloadInfoDb.getGameInfo(childUI.getCd());//根据游戏Id得到下载信息
					downloadInfoDb.close();

					// 没有下载游戏
					int downloadStatue = 0;
					// With no stored record the status stays 0, the same value as a record at
					// status 0.
					if (downloadInfo != null) {
						downloadStatue = downloadInfo.getStatus();
					}
					// Case 0 checks the network and returns before any download starts when
					// offline, starts the icon image load, then falls through to case 3 to disable
					// the button; case 1 only disables it; other statuses leave it as is. Every
					// path that gets past the switch calls startDownload.
					switch (downloadStatue) {
					case 0:
						// 判断网络
						boolean isconnectNetwork = NetworkUtil.isNetworkAvailable(MustPlayActivity.this);
						if (!isconnectNetwork) {
							AppUtil.showToast(MustPlayActivity.this,"无法连接网络，请确认网络正常");
							return;
						}
						// A row without its own icon view takes the banner picture from the
						// grandparent view and the icon URL; otherwise it takes the row icon and
						// the same icon URL.
						View parentView = (View) view.getParent();
						View imgView = parentView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_game_item_icon"));
						if(imgView == null){
							View grandparentView = (View) parentView.getParent();
							ImageLoadUtil.loadImage(
								MustPlayActivity.this,
								grandparentView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_banner_ad_pic")),
								DownloadConstants.downloadButton,
								new ImageLoadCallback(), childUI.getIcon());
						}else{
							ImageLoadUtil.loadImage(
									MustPlayActivity.this,
									imgView,
									DownloadConstants.downloadButton,
									new ImageLoadCallback(), childUI.getIcon());
						}
						AppUtil.setPauseStyle((Button) view, context);
						// 继续执行下一分支
					case 3:
						((Button) view).setEnabled(false);
						AppUtil.setPauseStyle((Button) view, context);
						break;
					case 1:
						((Button) view).setEnabled(false);
						break;
					default:
						break;
					}
					 // 下载游戏
					 downloadController.startDownload(view,childUI.getCd(), childUI.getPackageName(),
					 childUI.getUrl(),childUI.getFileName(),childUI.getIcon());
				}
			}
		} else if (view.getId() == ResourceUtil.getResourceId(context, "id", "btn_download")
				|| view.getId() == ResourceUtil.getResourceId(context, "id", "btn_download_num")) {
			// Both title-bar download buttons open DownloadManagerActivity.
			AppUtil.startActivityWithFlag(this, DownloadManagerActivity.class,null,false);
		} else if (view.getId() == ResourceUtil.getResourceId(context, "id",
				"btn_back")) {
			finish();
		}
	}

	@Override
	public void onDownloadComplete(final String packageName) {
		// Rows are matched by package name, so a row that is not found returns null and is
		// skipped; a found one switches to the install label and confirm style, and the title-bar
		// counts are updated.
		ProgressButton button = this.findDownloadButton(
				packageName,
				"安装",
				true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceUtil.getResourceId(
					context, "drawable",
					"soxan_00_btn_confirm_selector"));
			button.setTextColor(this.getResources().getColor(ResourceUtil.getResourceId(context, "color", "soxan_white")));
			AppUtil.updateCountButtons(this, downloadNumButton, downloadButton);
		}
	}

	/**
	 * 暂停按钮
	 */
	@Override
	public void onDownloadStateChange(String packageName,final int state) {
		// Only state 3 is handled, switching the button to the continue label with the confirm
		// style; other states are ignored.
		switch(state){
		case 3:
			ProgressButton button = this.findDownloadButton(
					packageName,
					"继续",
					true);
			if (button != null) {
				button.cancelDown();
				button.setBackgroundResource(ResourceUtil.getResourceId(
						context, "drawable",
						"soxan_00_btn_confirm_selector"));
				button.setTextColor(this.getResources().getColor(ResourceUtil.getResourceId(context, "color", "soxan_white")));
			}
			break;
		}
	}
	
	@Override
	public void onDownloadError(final String packageName, int errorCode) {
		// An error gives the button the same continue label and style as state 3, without updating
		// the title-bar counts.
		ProgressButton button = this.findDownloadButton(
				packageName,
				"继续",
				true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceUtil.getResourceId(
					context, "drawable",
					"soxan_00_btn_confirm_selector"));
			button.setTextColor(this.getResources().getColor(ResourceUtil.getResourceId(context, "color", "soxan_white")));
		}
	}

	
	@Override
	public void onProgressUpdate(final String packageName, final long total,
			final long downloaded) {
		ProgressButton button = this.findDownloadButton(
				packageName,
				"暂停",
				true);
		if (button != null) {
			button.setBackgroundDrawable(null);
			button.setDrawBackgroundColor(getResources()
					.getColor(
							ResourceUtil
									.getResourceId(
											context,
											"color",
											"soxan_down_progress_gray")));
			button.setDrawProgressColor(getResources()
					.getColor(
							ResourceUtil
									.getResourceId(
											context,
											"color",
											"soxan_orange_dialog_confirm_focus")));
			// Float division keeps the fraction before scaling: 512 of 2048 bytes gives 0.25, then
			// 25.
			int rate = (int) (((float) downloaded / total) * 100);
			button.setProgress(rate);
			button.setTextColor(getResources().getColor(ResourceUtil.getResourceId(context, "color", "soxan_down_gray")));
		}
	}
	
	private ProgressButton findDownloadButton(String packageName, String text, boolean enable) {
		// Rows are tagged with their package name; only a RelativeLayout match is searched for the
		// button, and enabled state and text are set before the caller styles it.
		View childView = expandableList.findViewWithTag(packageName);
		ProgressButton button = null;
		if (childView != null && childView instanceof RelativeLayout) {
			button = (ProgressButton) childView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_game_item_download"));
		}
		if (button != null) {
			button.setEnabled(enable);
			button.setText(text);
		}
		return button;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * onResume()方法中 更新下载按钮
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The controller runs only while the activity is in the foreground: resumed here, stopped
		// in onPause. Rows are redrawn and title-bar counts recomputed on each resume.
		if (downloadController != null) {
			downloadController.resume();
		}
		if(newestAdapter!=null){
			newestAdapter.notifyDataSetChanged();
		}
		
		AppUtil.updateCountButtons(this, downloadNumButton, downloadButton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (downloadController != null) {
			downloadController.stop();
		}
	}

	/**
	 * onDestroy()方法.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadController != null) {
			downloadController.stop();
		}
		// Statics are cleared only when they still point at this instance, so a newer
		// MustPlayActivity that already replaced them keeps its own.
		if (context == this) {
			if (DownloadConstants.downloadButton == downloadButton) {
				DownloadConstants.downloadButton = null;
			}
			context = null;
			downloadButton = null;
			downloadNumButton = null;
		}
	}
	
	
	/**
	 * 游戏列表消息处理
	 */
	private Handler handler = new MustPlayHandler(this); 
}
