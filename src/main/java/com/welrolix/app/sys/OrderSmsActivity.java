/*
 * SMS package ordering screen with a checkbox next to the package list. onCreate binds the title
 * bar, description list, package list, checkbox and order button first. It then starts a
 * PayItemsRequest on a new thread, with handler as its reply target, once per creation.
 * selectedType, currentIndex and dataLoaded hold the screen's state as package-private fields,
 * beside the listeners that each receive this activity.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 省话费--短信界面
 */
public class OrderSmsActivity extends BaseActivity {
	ListView listView;
	TextListView textList;
	ArrayList dataList;
	ArrayList itemList;
	LoadingDialog loadingDialog;
	LoadingDialog pendingDialog;
	boolean dataLoaded;
	TabViewAdapter adapter;
	private CheckBox checkBox;
	private Button orderButton;
	// 当前选中的套餐类型
	String selectedType = "1";
	int currentIndex = 0;

	Handler handler = new OrderSmsHandler(this);

	// 供监听类设置 dataLoaded 标志
	static void access$600(OrderSmsActivity activity) {
		activity.dataLoaded = true;
	}

	@Override
	public void closeLoadingDialog() {
		// closeLoadingDialog only sets dataLoaded through access$600.
		access$600(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersms);
		dataLoaded = false;
        loadingDialog = DialogUtil.createLoadingDialog(this, "数据正在加载...");
        loadingDialog.setOnDismissListener(new OrderSmsFinishOnDismissListener(this));
        
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new OrderSmsCloseClickListener(this));
        ((TextView)findViewById(R.id.tv_title)).setText("省钱短信包");
        
        // 套餐金额描述
        textList = (TextListView)findViewById(R.id.ordersms_textlist);
        // 套餐列表
        listView = (ListView)findViewById(R.id.ordersms_mylistview);
        // 选择
        checkBox = (CheckBox)this.findViewById(R.id.ordersms_check);
        // checkedChangeListener is a field initialized during construction, so it is ready before
        // onCreate uses it.
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        // 订购
        orderButton = (Button)this.findViewById(R.id.ordersms_order_btn);
        // The request is started after this step, so every view and listener is bound before data
        // is requested.
        orderButton.setOnClickListener(orderClickListener);
		// PayItemsRequest是自定义请求类
		new Thread(new PayItemsRequest(handler, "17", 4848))
		.start();
	}

	View.OnClickListener orderClickListener = new OrderSmsClickListener(this);
 
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new OrderSmsCheckedChangeListener(this);
    	
	AdapterView.OnItemClickListener itemClickListener = new OrderSmsItemClickListener(this);

}
