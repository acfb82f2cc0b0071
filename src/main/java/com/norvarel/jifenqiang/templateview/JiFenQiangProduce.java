package com.norvarel.jifenqiang.templateview;

import android.view.View;

/** Builds the view of one wall style. */
public interface JiFenQiangProduce {
	View produceView();

	void refreshView();
}
