/*
 * Screen for exchanging points for a family package. onCreate binds the title bar, the points
 * text, the order button, the description list and the package list. Each onResume starts a
 * PayItemsRequest on a new thread and names refreshHandler as its reply target. The handler and
 * listener fields each receive this activity and are built when the object is constructed, before
 * onCreate runs.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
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
 * 兑换亲情套餐界面
 */
public class JF2KinshipActivity extends BaseActivity{
	TextView userPointsText;
	private Button orderButton;
	TextListView textList;
	ListView listView;
	LoadingDialog loadingDialog;
	LoadingDialog pendingDialog;
	boolean dataLoaded;
	ArrayList dataList;
	TabViewAdapter adapter;
	ArrayList itemList;
	int currentIndex = 0;
	
	/**
	 * Built during construction. It is passed to every PayItemsRequest that onResume starts.
	 */
	Handler refreshHandler = new JF2KinshipHandler(this);

	// 供监听类设置 dataLoaded 标志
	static void access$600(JF2KinshipActivity activity) {
		// The only place in this class that turns dataLoaded true. It is static so that a holder
		// of the activity can set the flag.
		activity.dataLoaded = true;
	}

	@Override
	public void closeLoadingDialog() {
		// In this class closeLoadingDialog only records the load through access$600; it does not
		// dismiss loadingDialog itself.
		access$600(this);
	}
	
	/**
	 * 创建方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange2sms);
        // Starts false for each creation and stays false until access$600 runs.
        dataLoaded = false;
        loadingDialog = DialogUtil.createLoadingDialog(this, "数据正在加载..."); // 创建对象
        loadingDialog.setOnDismissListener(new JF2KinshipFinishOnDismissListener(this));
        //设置资源，刷新头部显示数据
        ((TextView)findViewById(R.id.tv_title)).setText("兑亲情套餐");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new JF2KinshipCloseClickListener(this));
        
        // 兑换用户积分
        userPointsText  = (TextView)findViewById(R.id.exchange2sms_userjf);
        // 兑换提交
        orderButton = (Button)this.findViewById(R.id.exchange2sms_order_btn);
        // orderClickListener is declared further down, but field initializers run at construction,
        // before onCreate, so it is not null here.
        orderButton.setOnClickListener(orderClickListener);
        // 套餐文本描述
        textList = (TextListView)this.findViewById(R.id.exchange2sms_textlist);
        // 套餐列表
        listView = (ListView)this.findViewById(R.id.exchange2sms_listview);
    }
	
	View.OnClickListener orderClickListener = new JF2KinshipOrderClickListener(this);
	
	@Override
	public void onResume() {
		//PayItemsRequest亲情套餐自定义请求类
		new Thread(new PayItemsRequest(refreshHandler, "18", 5056)).start();
	    // The request thread starts before super.onResume. A fresh fetch therefore begins on every
	    // return to the screen, not only the first.
	    super.onResume();
	   }
	
	// 某项列表点击响应流程
	AdapterView.OnItemClickListener itemClickListener = new JF2KinshipItemClickListener(this);

}
