/*
 * Vertical layout that pairs a GridView with a loading footer, a small spinner and a label, which
 * starts hidden. The setters pass straight through to the inner grid. Footer visibility changes go
 * through a Handler, whose message code is the visibility value requested.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PageGridView extends LinearLayout {

    GridView gridview;
    LinearLayout footerView;
    /**
     * Receives the visibility values sent by updateFooter; the handling lives in
     * UpdateFooterHandler.
     */
    private Handler updateFooterViewHandler = new UpdateFooterHandler(this);

    public PageGridView(Context context) {
        super(context);
        init();
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        setOrientation(LinearLayout.VERTICAL);
        gridview = new GridView(getContext());
        gridview.setId(1);
        // Weight 1 gives the grid nearly all spare height, since the footer's weight is tiny by
        // comparison.
        LinearLayout.LayoutParams gridviewLp =
                new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        1);
        gridviewLp.setMargins(6, 0, 6, 0);
        gridview.setLayoutParams(gridviewLp);
        addView(gridview);

        footerView = new LinearLayout(getContext());
        footerView.setBackgroundColor(0xFFE8E8E8);
        ProgressBar pb = new ProgressBar(getContext(),null,android.R.attr.progressBarStyleSmall);
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams)tv.getLayoutParams()).leftMargin = 10;
        tv.setText("正在加载数据...");
        tv.setTextColor(0xFF000000);
        footerView.addView(pb);
        footerView.addView(tv);
        footerView.setPadding(0, 5, 0, 5);
        footerView.setGravity(Gravity.CENTER);
        addView(footerView);
        // A weight of 1.0E-4 leaves the footer close to its wrapped size while the grid takes the
        // remaining space.
        LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,1.0E-4F);
        footerView.setLayoutParams(footerLp);
        // Hidden until a call to updateFooter asks otherwise.
        footerView.setVisibility(View.GONE);
    }
    public void setAdapter(BaseAdapter gridadapter) {
        gridview.setAdapter(gridadapter);
    }
    public void setColumnWidth(int columnWidth) {
        gridview.setColumnWidth(columnWidth);
    }
    public void setHorizontalSpacing(int horizontalSpacing) {
        gridview.setHorizontalSpacing(horizontalSpacing);
    }
    public void setNumColumns(int numColumns) {
        gridview.setNumColumns(numColumns);
    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridview.setOnItemClickListener(listener);
    }
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        gridview.setOnScrollListener(l);
    }
    public void setStretchMode(int stretchMode) {
        gridview.setStretchMode(stretchMode);
    }
    public void setVerticalSpacing(int verticalSpacing) {
        gridview.setVerticalSpacing(verticalSpacing);
    }
    public void updateFooter(int visibility) {
        // Sends the visibility, for example View.VISIBLE or View.GONE, as the message code. The
        // change happens when the handler runs the message, not during this call.
        updateFooterViewHandler.sendEmptyMessage(visibility);
    }
}
