/*
 * Builds a three-column paging grid of apps. The constructor takes the first element of the passed
 * list as the app list, which goes to the adapter and is later appended to by GridStyleHandler.
 * Scrolling to the end calls requestNextPage, whose background request reports back through
 * handler. isLock and pn are shared with GridScrollListener and GridStyleHandler: the lock blocks
 * overlapping requests and pn is the page number sent next.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.norvarel.jifenqiang.view.GridViewAdapter;
import com.norvarel.jifenqiang.view.PageGridView;

import java.util.ArrayList;

public class GridViewStyleProduce implements JiFenQiangProduce {
    
    private Context context;
    PageGridView gridView;
    ArrayList appInfosList;
    private int currId;
    private String type;
    boolean isLock = false;
    /**
     * The first page requested by scrolling is 2.
     */
    int pn = 2;
    
    /**
     * GridStyleHandler uses the default Handler constructor, so it binds to the Looper of the
     * thread creating this object; that thread must have one.
     */
    private Handler handler = new GridStyleHandler(this);
    GridViewAdapter gridAdapter;
    
    public GridViewStyleProduce(Context context, String type, ArrayList appInfosList, int softId){
        this.context = context;
        this.appInfosList = (ArrayList) appInfosList.get(0);
        this.type = type;
        this.currId = softId;
        initViewGroup();
    }
    
    private void initViewGroup(){
        gridView = new PageGridView(context);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(3);
        gridView.setHorizontalSpacing(3);
        gridView.setGravity(Gravity.TOP);
        gridView.setBackgroundColor(0xffdedcdd);
        gridView.setOnScrollListener(new GridScrollListener(this));
        gridAdapter = new GridViewAdapter(context, type, appInfosList, currId);
        gridView.setAdapter(gridAdapter);
    }
    
    final void requestNextPage(){
        isLock = true;
        gridView.updateFooter(View.VISIBLE);
        new Thread(new PagedAppListRequest(context, handler, pn + "")).start();
    }
    
    @Override
    public View produceView() {
        return gridView;
    }

    @Override
    public void refreshView() {
    }

}
