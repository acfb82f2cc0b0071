/*
 * Screen for buying the outgoing caller-ID package. It shows a loading dialog and starts
 * PayItemsRequest2 on a worker thread, whose reply comes back through OperationReserveHandler.
 * addPayModeViews inflates one selectable row per entry, and selectItem sets the radio image from
 * the entry's pay code. Taps on the rows go to itemClickListener. Taps on the auto-pay area, the
 * back area and the pay button go to buttonClickListener. Both listeners hold this activity.
 */
package com.welrolix.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import java.util.ArrayList;

import sqw.max.net.PayItemsRequest2;

public class OperationReserveActivity extends BaseActivity {
    int selectedIndex;
    private int selectedType;

    LinearLayout mealLayout;
    LinearLayout autoPayLayout;
    Button payButton;
    ImageView[] radioImages;
    TextListView infoList;
    String[] titleArray;
    int titleCount;
    LoadingDialog progressDialog;
    LoadingDialog vipDialog;
    LoadingDialog loadDialog;

    /**
     * Parallel lists: selectItem reads payCodes and payNames at the same index, so they must stay
     * aligned.
     */
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList descriptions = new ArrayList();
    ArrayList<String> payNames = new ArrayList<String>();
    ArrayList payCodes = new ArrayList();

    private ImageView autoPayIcon = null;
    boolean autoPayEnabled;
    boolean autoPayOn = true;
    private LinearLayout titleBarLeftLayout;
    int autoPayMode = 1;
    /**
     * Points at the radio image of the row inflated most recently; selectItem paints this image,
     * not one looked up by index.
     */
    ImageView currentRadio = null;
    String selectedName = "";
    private String selectedCode = "";
    Handler handler = new OperationReserveHandler(this);
    View.OnClickListener itemClickListener = new OperationTagClickListener(this);
    private View.OnClickListener buttonClickListener = new OperationReserveClickListener(this);

    /**
     * Precondition: currentRadio is non-null and index is valid in payCodes, and the code must
     * parse as an int or NumberFormatException is thrown. Example: code "1" stores payNames[index]
     * in selectedName and shows the selected radio; code "2" shows the unselected radio and leaves
     * selectedName unchanged.
     */
    final void selectItem(int index) {
        if (this.payCodes != null) {
            this.selectedCode = (String) this.payCodes.get(index);
            this.selectedType = Integer.parseInt(this.selectedCode);
            if (this.selectedType == 1) {
                this.selectedName = (String) this.payNames.get(index);
                this.currentRadio.setBackgroundResource(R.drawable.radiobutton_sel);
                return;
            }
            this.currentRadio.setBackgroundResource(R.drawable.radionbutton);
        }
    }

    static void setAutoPayEnabled(OperationReserveActivity activity) {
        activity.autoPayEnabled = true;
    }

    /**
     * Builds one row per list entry and replaces radioImages with a new array of that size.
     */
    static void addPayModeViews(OperationReserveActivity activity, ArrayList list, LinearLayout layout) {
        int size = list.size();
        activity.radioImages = new ImageView[size];
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.paymode_describe, null);
            TextView monthText = (TextView) view.findViewById(R.id.month);
            activity.currentRadio = (ImageView) view.findViewById(R.id.radio_Img);
            activity.radioImages[i] = activity.currentRadio;
            TextView lineView = (TextView) view.findViewById(R.id.s_line);
            RelativeLayout monthLayout = (RelativeLayout) view.findViewById(R.id.month_layout);
            // The first row, or the only row, shows list[0] and selects index 0. Other rows show
            // their own entry and make the separator line visible.
            if (size != 1 && i != 0) {
                activity.selectItem(i);
                monthText.setText(Html.fromHtml((String) list.get(i)));
                lineView.setVisibility(View.VISIBLE);
            } else {
                monthText.setText(Html.fromHtml((String) list.get(0)));
                activity.selectItem(0);
            }
            // 按位置选择列表项背景
            if (size == 1) {
                monthLayout.setBackgroundResource(R.xml.single_list_selector);
            } else if (i == 0) {
                monthLayout.setBackgroundResource(R.xml.meal_list_top_selector);
            } else if (i == size - 1) {
                monthLayout.setBackgroundResource(R.xml.meal_list_bottom_selector);
            } else {
                monthLayout.setBackgroundResource(R.xml.meal_list_middle_selector);
            }
            // The row's text is stored as its tag so the shared itemClickListener can tell which
            // row was tapped.
            monthLayout.setTag(list.get(i));
            monthLayout.setOnClickListener(activity.itemClickListener);
            layout.addView(view);
        }
    }

    /**
     * autoPayIcon is assigned in onCreate, so this must not run before it.
     */
    protected final void updateAutoPayIcon() {
        this.autoPayIcon.setBackgroundResource(this.autoPayOn ? R.drawable.display_sel : R.drawable.display_not);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.open_meal);
        ((TextView) findViewById(R.id.tv_title)).setText("去电显号");
        this.infoList = (TextListView) findViewById(R.id.show_info);
        this.mealLayout = (LinearLayout) findViewById(R.id.meal_layout);
        this.autoPayLayout = (LinearLayout) findViewById(R.id.autopay_layout);
        this.autoPayLayout.setOnClickListener(this.buttonClickListener);
        this.titleBarLeftLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        this.titleBarLeftLayout.setOnClickListener(this.buttonClickListener);
        this.autoPayIcon = (ImageView) findViewById(R.id.aotupayment);
        this.payButton = (Button) findViewById(R.id.btn_pay);
        this.payButton.setOnClickListener(this.buttonClickListener);
        // Reset on each create; setAutoPayEnabled turns it on later.
        this.autoPayEnabled = false;
        this.loadDialog = DialogUtil.showLoading(this, "数据正在加载...");
        // The dismiss listener is attached before the request starts, so it is already in place
        // whenever the dialog closes.
        this.loadDialog.setOnDismissListener(new ExitOnDismissListener(this));
        // The request runs off the main thread with argument "1" and reports back through handler.
        new Thread(new PayItemsRequest2(this.handler, "1")).start();
    }
}
