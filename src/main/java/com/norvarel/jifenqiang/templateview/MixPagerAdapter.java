/*
 * Pager adapter that serves the producer's prebuilt page views. It adds a page to the pager
 * container when the page is instantiated and removes it when it is destroyed. Each page view
 * serves as its own key, and the state and update hooks do nothing.
 */
package com.norvarel.jifenqiang.templateview;

import android.os.Parcelable;
import android.view.View;

import com.norvarel.jifenqiang.view.PagerAdapter;
import com.norvarel.jifenqiang.view.ViewPager;

final class MixPagerAdapter extends PagerAdapter {

	MixPagerAdapter(MixNewStyleProduce produce){
		this.produce = produce;
	}
	
	final MixNewStyleProduce produce;
	
	@Override
	   //删除页卡  
    public void destroyItem(View container, int position, Object object) {    
           ((ViewPager) container).removeView((View) produce.pageViews.get(position));     
    }

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	//这个方法用来返回PagerAdapter适配器中组件的个数。  
    public int getCount() {    
           return produce.pageViews.size();    
    }

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	//来实例化页卡  
	public Object instantiateItem(View container, int position) {    
           ((ViewPager) container).addView((View) produce.pageViews.get(position));     
           // Returning the view itself as the key is what lets isViewFromObject match pages by
           // identity.
           return produce.pageViews.get(position);    
    } 

	@Override
	//它判断instantiateItem(ViewGroup, int)函数所返回来的Key与返回的页卡是否是原来的那个，一般情况下是即可。  
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
