/*
 * Page listener that keeps the producer's indicator images in step with the pager. On each
 * selection it resets every indicator to the normal drawable, then marks the selected one; scroll
 * callbacks do nothing.
 */
package com.norvarel.jifenqiang.templateview;

import com.norvarel.jifenqiang.view.ViewPager;

// Highlights the page indicator of the selected page.
final class MixPageChangeListener implements ViewPager.OnPageChangeListener{

		MixPageChangeListener(MixNewStyleProduce produce){
			this.produce = produce;
		}
		
		final MixNewStyleProduce produce;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) { 
			// Loops by the number of page views, so imageViews needs at least one entry per page,
			// and the selected index must be within it.
			for(int i=0;i<produce.pageViews.size();i++){
				produce.imageViews[i].setBackgroundResource(produce.context.getResources().getIdentifier(
						"appwall_page_indicator", "drawable", produce.context.getPackageName()));
			}
			produce.imageViews[arg0]
					.setBackgroundResource(produce.context.getResources().getIdentifier(
							"appwall_page_indicator_focused", "drawable", produce.context.getPackageName()));
		}
		
}
