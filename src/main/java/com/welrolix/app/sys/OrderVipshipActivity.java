/*
 * VIP monthly service screen. onCreate starts a PayItemsPriceRequest on a new thread with handler
 * as its reply target, then creates the loading dialog. It binds the title bar, the auto-pay
 * toggle, the description list and the list, and hooks the toggle layout to
 * OrderVipshipToggleListener. autoPayEnabled holds the toggle state, and updateAutoPayImage shows
 * it on the image.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.adapter.HotListAdapter;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import java.util.ArrayList;

import sqw.max.net.PayItemsPriceRequest;

/**
 * 省话费--VIP包月业务界面
 *
 */
public class OrderVipshipActivity extends BaseActivity {
    TextListView textList;
    ListView listView;
    
    LoadingDialog loadingDialog;
	LoadingDialog pendingDialog;
	boolean dataLoaded;
	ArrayList dataList;
	HotListAdapter  adapter;
	ArrayList itemList;
	// 定位
	int currentIndex = 0;
	private ImageView autoPayImage;
	private LinearLayout autoPayLayout;
	/**
	 * Auto-pay starts enabled. updateAutoPayImage shows display_sel while this is true and
	 * display_not while it is false.
	 */
	boolean autoPayEnabled = true;
	int viewMode = 1;

	// 供监听类设置 dataLoaded 标志
	static void access$600(OrderVipshipActivity activity) {
		activity.dataLoaded = true;
	}

	/**
	 * Other order screens set the flag in closeLoadingDialog; this screen sets it in
	 * onPricesLoaded.
	 */
	public void onPricesLoaded() {
		access$600(this);
	}
	
	/**
	 * Needs autoPayImage, which onCreate binds. onCreate does not call this method, so the image
	 * first shown comes from the layout until it runs.
	 */
	protected final void updateAutoPayImage() {
        if (this.autoPayEnabled) {
            this.autoPayImage.setBackgroundResource(R.drawable.display_sel);
        }
        else {
            this.autoPayImage.setBackgroundResource(R.drawable.display_not);
        };
    }
	
	Handler handler = new OrderVipshipHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_vip_setmeal);
        
        Log.i("OrderVipshipActivity", "进入onCreat()方法");
        
        // Starts before the loading dialog and views exist, once per creation. The code "19" is
        // passed as given.
        new Thread(new PayItemsPriceRequest(handler, "19")).start();
        
        dataLoaded = false;
        loadingDialog = DialogUtil.createLoadingDialog(this, "数据正在加载..."); // 创建对象
        loadingDialog.setOnDismissListener(new OrderVipshipExitListener(this));
        
        ((TextView)findViewById(R.id.tv_title)).setText("包月业务");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new OrderVipshipCloseListener(this));
        
        autoPayImage = (ImageView) findViewById(R.id.vip_aotupayment);
        autoPayLayout = (LinearLayout) findViewById(R.id.vip_autopay_layout);
        
        // 套餐文本描述
        textList = (TextListView)this.findViewById(R.id.order_kinship_textlist);
        // 套餐列表
        listView = (ListView)this.findViewById(R.id.mylistview);
        
        autoPayLayout.setOnClickListener(new OrderVipshipToggleListener(this));
    }
	
	AdapterView.OnItemClickListener itemClickListener = new OrderVipshipItemClickListener(this);
	
}
