/*
 * Builds a two-page card screen: a flipper of three-column grids of menu items, and a grid of
 * shortcut entries. Both are built from the same parallel title, icon and class-name arrays.
 * onCreate splits those arrays into appList and bottomApps, starts a MenuListRequest thread that
 * reports to the handler, and registers a receiver for the login-success broadcast, which
 * onDestroy unregisters. The adapters, handler, receiver and layout listener all receive this
 * fragment and share its lists, flipper and flags. A plugin entry is opened through an explicit
 * component built from the plugin's package and class.
 */
package com.welrolix.app.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.raltarex.PluginInfo;
import com.raltarex.PluginManager;
import com.game.app.model.AppItem;
import com.game.app.model.AppShortcut;
import com.game.app.model.MenuItem;
import com.norvarel.jifenqiang.JiFenQiangSDK;
import com.welrolix.app.R;
import com.welrolix.app.adapter.AppAdapter;
import com.welrolix.app.adapter.AppListAdapter2;
import com.welrolix.app.sys.ItemInfo;
import com.welrolix.app.sys.SysHelper;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.MyWidget;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.net.MenuListRequest;

public class MaxAppScreen extends Fragment {
	/**
	 * Display titles. Their positions in titles below, not this declaration order, decide which
	 * icon and class each one is paired with.
	 */
	public static String downloadRewardCall = "下载送话费";
	public static String gameCenter = "游戏中心";
	public static String messageCenter = "消息中心";
	public static String dailySign = "天天签到";
	public static String contactBackup = "通讯备份";
	public static String shareGift = "分享有礼";
	public static String multiWayCall = "多方通话";
	public static String pointsToSms = "积分兑短信";
	public static String pointsToCharge = "积分兑话费";
	public static String pointsToCallerId = "积分兑去显";
	public static String kinshipPlan = "兑亲情套餐";
    public static String freeCoupon = "免费优惠券";
	public static String getMessageCenterTitle() {
		return messageCenter;
	}

    private MyWidget cardWidget;
    PluginManager dexManager;
	Activity activity;
	AppListAdapter2 adapter;
	LoadingDialog progressDialog;
	ViewFlipper flipper;
	boolean inited;
	boolean loaded;
	String tag;
	int pendingIndex;
	ArrayList appList = new ArrayList();
	List unusedList = null;
	SysHelper sysHelper;
    /**
     * titles, iconIds and activityClasses are parallel arrays of twelve entries, read with the
     * same index i in rebuildAppLists. Adding or reordering an entry means changing all three
     * together, or an entry gets the wrong icon or class, or the loop runs past the end of a
     * shorter array.
     */
    private String[] titles = { downloadRewardCall, gameCenter, messageCenter, shareGift, dailySign, contactBackup, multiWayCall, pointsToSms, pointsToCharge, kinshipPlan, pointsToCallerId,freeCoupon};
    public int[] iconIds = { R.drawable.app_download_icon, R.drawable.app_gamec_icon, R.drawable.app_news_icon,
            R.drawable.app_share_icon, R.drawable.app_sign_icon, R.drawable.app_contact_icon, R.drawable.app_calls_icon,
            R.drawable.app_change2sms_icon, R.drawable.app_change2charge_icon, R.drawable.app_change2kinship_icon,
            R.drawable.app_change2call_icon, R.drawable.app_favorable_icon };
    /**
     * The first two entries are empty strings. Each string is copied into the item's className and
     * ItemInfo name.
     */
    private String[] activityClasses = {"","","com.welrolix.app.sys.HBComMessageApp","com.welrolix.app.wxapi.WXEntryActivity",
    		"com.welrolix.app.sys.HBEveryDaySignActivity","com.welrolix.app.sys.ContactsBackUpApp","com.welrolix.app.call.HBChooseContactApp",
    		"com.welrolix.app.sys.JF2SmsActivity","com.welrolix.app.sys.JF2ChargeActivity","com.welrolix.app.sys.JF2KinshipActivity",
    		"com.welrolix.app.sys.JF2CallActivity","com.welrolix.app.dianpin.CityFavorActivity"};
    /**
     * Holds the entries from index 7 upward as AppShortcut objects for the second page's grid.
     */
    private ArrayList bottomApps = new ArrayList();
    
    /**
     * 接收登录成功广播
     */
    private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);
    
    /**
     * Passed to MenuListRequest, both adapters and the confirm dialog, so their messages come back
     * to this fragment on the handler's thread.
     */
    Handler handler = new MaxAppScreenHandler(this);

    /**
     * 启动插件的Activity，未安装时弹出安装提示
     */
    void openPlugin(PluginInfo info) {
        String packageName = info.getPackageName();
        // A class name that already contains a dot is used as is; otherwise it is appended to the
        // package. E.g. package a.b with class Main gives a.b.Main, while class x.Main stays
        // x.Main.
        String fullClassName = new StringBuilder(String.valueOf(info.getPackageName())).append(".").append(info.getClassName()).toString();
        String className = info.getClassName() != null && info.getClassName().contains(".") ? info.getClassName() : fullClassName;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            // startActivity throws when no activity matches the component, and that case is
            // handled below as the plugin not being installed.
            startActivity(intent);
        } catch (Exception e) {
            // The progressDialog field is reused for this confirm dialog; the handler and the
            // codes 20 and 19 are handed to DialogUtil with it.
            progressDialog = DialogUtil.showConfirmDialog(activity, handler,
                    getResources().getString(R.string.progress_title),
                    "尊敬的用户，目前您还未安装" + info.getName() + "，请问是否安装?",
                    getResources().getString(R.string.dialog_ok),
                    getResources().getString(R.string.dialog_cancel), 20, 19);
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a menu app through the plugin of its id: started when installed, else offered for
     * installing (20 opens the app's tag, its download address).
     */
    static void openMenuItem(MaxAppScreen screen, AppItem app) {
        // The plugin lookup is keyed by the menu item's app id. When it returns null, nothing is
        // opened and no prompt is shown.
        PluginInfo plugin = screen.dexManager.getPlugin(app.getAppId());
        if (plugin != null) {
            screen.openPlugin(plugin);
        }
    }

    /**
     * 发送更新消息
     */
    final void sendUpdateMessage(){
    	// Posts message code 21 with arg1 0, so the update runs later on the handler's thread
    	// instead of inside the caller, e.g. after onCreateView has returned its view.
    	Message msg=new Message();
    	msg.what=21;
    	msg.arg1=0;
    	handler.sendMessage(msg);
    }
    /**
     * 重建列表
     */
    final void rebuildAppLists(){
    	// Both lists are cleared first, so a repeated rebuild replaces the entries instead of
    	// appending duplicates.
    	appList.clear();
    	bottomApps.clear();
        for (int i = 0; i < titles.length; i++) {
        	//没登录状态下不显示 下载送话费
        	if(!MaxApplication.getInstance().isLoggedIn()&&i==0){continue;}
        	   // Indices 0 to 6 become MenuItem entries for the first page (seven at most, six
        	   // when logged out). Indices 7 to 11 become five shortcuts for the second page.
        	   if (i < 7) {
	            MenuItem item = new MenuItem();
	            ItemInfo info = new ItemInfo();
	            // ItemInfo fields are used as carriers: url holds the title, sortOrder holds the
	            // icon resource id and name holds the activity class name.
	            info.setUrl(titles[i]);
	            info.setSortOrder(iconIds[i]);
	            info.setName(activityClasses[i]);
	            item.setInfo(info);
	            item.setSelected(false);
	            item.className = activityClasses[i];
	            appList.add(item);
            } else {
                AppShortcut it = new AppShortcut();
                it.iconRes = iconIds[i];
                it.label = titles[i];
                it.className = activityClasses[i];
                bottomApps.add(it);
            }
        }
    }

    /**
     * 在翻页容器中添加一页应用网格
     */
    void addAppGrid() {
        // Each call creates a new adapter over the shared appList and overwrites the adapter
        // field, so onResume refreshes only the most recently added grid. The grid is added as one
        // more child page of the flipper.
        GridView gridView = new GridView(activity);
        gridView.setPadding(7, 7, 7, 0);
        gridView.setVerticalSpacing(7);
        gridView.setHorizontalSpacing(7);
        // With seven items, three columns give rows of 3, 3 and 1.
        gridView.setNumColumns(3);
        adapter = new AppListAdapter2(appList, activity, flipper, handler);
        gridView.setAdapter(adapter);
        // A transparent selector removes the press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        flipper.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void markLoaded() {
        loaded = true;
    }

    void markInited() {
        inited = true;
    }

    public final void startTask() {
        // Sends the same request as onCreate. Its result reaches the fragment only through
        // handler.
        MenuListRequest task = new MenuListRequest(handler, "2");
        new Thread(task).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        JiFenQiangSDK.init(activity, "YOUR_APP_ID", "YOUR_APP_SECRET");
        rebuildAppLists();
        dexManager = PluginManager.getInstance();
        loaded = true;
        MenuListRequest task = new MenuListRequest(handler, "2");
        new Thread(task).start();
        // The receiver is registered on the activity, so onDestroy must unregister this same
        // instance or the activity keeps a reference to it.
        this.activity.registerReceiver(loginReceiver, new IntentFilter("login_success_action"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.app_screen_layout, container, false);
        cardWidget = (MyWidget) view.findViewById(R.id.widget);
        cardWidget.setTitles("赚话费", "兑优惠");
        View getcharge = LayoutInflater.from(activity).inflate(R.layout.getcharge, null);
        // The flipper comes from a separately inflated page, not from the fragment layout. The
        // global layout listener gets this fragment and is called on each layout pass of the
        // flipper's tree.
        flipper = (ViewFlipper) getcharge.findViewById(R.id.getcharge_flipper);
        flipper.getViewTreeObserver().addOnGlobalLayoutListener(new MaxAppScreenLayoutListener(this));
        cardWidget.setFirstPage(getcharge);
        // The first page is both registered and shown, so the screen opens on it.
        cardWidget.showPage(getcharge);
        MyWidget myWidget = cardWidget;
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.getfavor, null);
        GridView gridView = (GridView) layoutView.findViewById(R.id.getfavor_grid);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(7);
        gridView.setHorizontalSpacing(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Spacing is set twice; these later calls win, leaving 6 horizontal and 10 vertical.
        gridView.setHorizontalSpacing(6);
        gridView.setVerticalSpacing(10);
        // bottomApps is already filled because onCreate runs before onCreateView.
        AppAdapter appAdapter = new AppAdapter(bottomApps, activity, handler);
        gridView.setAdapter(appAdapter);
        myWidget.setSecondPage(layoutView);
        // Posted last, after both pages exist, so the handler's update finds the widgets in place.
        sendUpdateMessage();
        return view;
    }
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		activity.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until addAppGrid has run, e.g. when resuming before the first grid is
		// added.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
}
