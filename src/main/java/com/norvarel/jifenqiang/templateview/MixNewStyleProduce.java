/*
 * Builds a paged strip of app cards. The app list is cut into groups of four, each shown as a
 * two-column GridView page inside a ViewPager, with a row of indicator images beneath, one per
 * page, the first drawn as focused. MixPagerAdapter and MixPageChangeListener receive this object.
 * With a null or empty list nothing is added, and the returned layout stays empty.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.jifenqiang.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MixNewStyleProduce implements JiFenQiangProduce {

    Context context;
    private LinearLayout llyList;
    ArrayList appInfosList;
    ArrayList pageViews;
    private GridView gridView;
    private ViewPager viewPager;
    ImageView[] imageViews;
    private String type;
    int currId;
    
    public MixNewStyleProduce(Context context, String type, ArrayList appInfosList, int softId){
        this.context = context;
        this.currId = softId;
        this.type = type;
        // Only the first element of the passed list is used; it must itself be an ArrayList of
        // apps.
        this.appInfosList = (ArrayList) appInfosList.get(0);
        
        llyList = new LinearLayout(context);
        llyList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        llyList.setOrientation(LinearLayout.VERTICAL);
        if (this.appInfosList != null && this.appInfosList.size() > 0) {
            pageViews = new ArrayList();
            // four apps per page
            int pageSize = this.appInfosList.size() % 4 == 0 ? this.appInfosList.size() / 4
                    : (this.appInfosList.size() / 4 + 1);
            // pageSize is the count divided by four, rounded up: 10 apps give 3 pages, the loop
            // builds pages from indexes 0–3 and 4–7, and the last page takes 8–9. With 8 apps the
            // last page is 4–7, so it is never empty. The subList slices are views on
            // appInfosList.
            for (int i = 0; i < pageSize - 1; i++) {
                pageViews.add(parseGridData(context, this.appInfosList.subList(i * 4, (i + 1) * 4)));
            }
            pageViews.add(parseGridData(context, this.appInfosList.subList((pageSize - 1) * 4, this.appInfosList.size())));
            // One indicator slot per page, filled by initViewGroup.
            imageViews = new ImageView[pageViews.size()];
            this.initViewGroup();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 215 dp gives
        // 322.5 + 0.5, so 323 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initViewGroup(){
        viewPager = new ViewPager(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 215));
        viewPager.setLayoutParams(layoutParams);
        MixPagerAdapter mixPagerAdapter = new MixPagerAdapter(this);
        viewPager.setAdapter(mixPagerAdapter);
        viewPager.setOnPageChangeListener(new MixPageChangeListener(this));
        
        LinearLayout lilayout = new LinearLayout(context);
        lilayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lilayout.setOrientation(LinearLayout.HORIZONTAL);
        lilayout.setGravity(Gravity.CENTER);
        ((LinearLayout.LayoutParams)lilayout.getLayoutParams()).bottomMargin = 5;
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams)imageView.getLayoutParams()).leftMargin = 15;
            // Page 0 starts as the current page, so its indicator uses the focused drawable.
            if (i == 0) {
                imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator_focused", "drawable", context.getPackageName()));
            } else {
                imageView.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator", "drawable", context.getPackageName()));
            }
            imageViews[i] = imageView;
            lilayout.addView(imageView);
        }
        llyList.addView(viewPager);
        llyList.addView(lilayout);
    }
    
    private View parseGridData(Context context, List newList){
        // gridView is overwritten for each page, so after construction it refers to the last
        // page's grid.
        gridView = new GridView(context);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        MixNewStyleGridAdapter adapter = new MixNewStyleGridAdapter(this, context, newList);
        gridView.setAdapter(adapter);
        return gridView;
    }
    
    @Override
    public View produceView() {
        return llyList;
    }

    @Override
    public void refreshView() {
    }
}
