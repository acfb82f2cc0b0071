/*
 * Family package ordering screen. onCreate starts its PayItemsRequest before it creates the
 * loading dialog or binds any view, and the request runs once per creation rather than on each
 * resume. It then binds the title bar, order button, description list and package list. The
 * handler and listeners are field-initialized with this activity at construction.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.adapter.TabViewAdapter;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import java.util.ArrayList;

import sqw.max.net.PayItemsRequest;

/*
 * 省话费--亲情套餐界面
 */
public class OrderKinshipActivity extends BaseActivity {
	// 套餐描述
	TextListView textList;
	// 列表
	ListView listView;
	
    LoadingDialog loadingDialog;
	LoadingDialog pendingDialog;
	/**
	 * Stays false until access$600 sets it, which closeLoadingDialog does.
	 */
	boolean dataLoaded;
	ArrayList dataList;
	// 适配器
	TabViewAdapter adapter;
	ArrayList itemList;
	// 定位
	int currentIndex = 0;
	// 套餐订购按钮
	private Button orderButton;
	
	/**
	 * Built at construction, so it already exists when onCreate hands it to the request thread.
	 */
	Handler handler = new OrderKinshipHandler(this);

	// 供监听类设置 dataLoaded 标志
	static void access$600(OrderKinshipActivity activity) {
		activity.dataLoaded = true;
	}

	@Override
	public void closeLoadingDialog() {
		// closeLoadingDialog here only records the load; it does not dismiss loadingDialog.
		access$600(this);
	}
        
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_kinship_setmeal);
        
        Log.i("OrderKinshipActivity", "进入onCreat()方法");
        
       //PayItemsRequest亲情套餐自定义请求类
        new Thread(new PayItemsRequest(handler, "14", 4816)).start();
        
        dataLoaded = false;
        loadingDialog = DialogUtil.createLoadingDialog(this, "数据正在加载..."); // 创建对象
        loadingDialog.setOnDismissListener(new OrderKinshipFinishOnDismissListener(this));
        
        //设置资源，刷新头部显示数据
        ((TextView)findViewById(R.id.tv_title)).setText("亲情套餐");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new OrderKinshipCloseClickListener(this));
        //订购按钮
        orderButton = (Button)this.findViewById(R.id.order_kinship_btn);
        // orderClickListener is declared below but initialized during construction, so it is not
        // null here.
        orderButton.setOnClickListener(orderClickListener);
        
        // 套餐文本描述
        textList = (TextListView)this.findViewById(R.id.order_kinship_textlist);
        // 套餐列表
        listView = (ListView)this.findViewById(R.id.mylistview);
        
    }
	 
 // 订购套餐的点击监听
 	View.OnClickListener orderClickListener = new OrderKinshipClickListener(this);
 	
 	AdapterView.OnItemClickListener itemClickListener = new OrderKinshipItemClickListener(this);
	
}
