/*
 * Click handler for list rows. It reads the row index from the clicked view's tag, looks up that
 * AppInfo in the adapter's list, and either launches the app or starts its download, depending on
 * whether it is installed.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.download.DownloadManager;

// Opens the app when it is installed, otherwise starts its download.
final class ListViewDownloadListener implements View.OnClickListener {
  final ListViewAdapter adapter;

  ListViewDownloadListener(ListViewAdapter paramListViewAdapter) {
    adapter = paramListViewAdapter;
  }
  
  public final void onClick(View paramView)
  {
    // The tag must hold the Integer position of the row; a missing tag or an index outside the
    // list throws.
    AppInfo localAppInfo = (AppInfo)adapter.list.get(((Integer)paramView.getTag()).intValue());
    String packageName = localAppInfo.packageName;
    String str = localAppInfo.launchAction;
    if (AppUtils.isInstalled(adapter.context, packageName)) {
      AppUtils.openApp(packageName, str, adapter.context);
    } else {
      DownloadManager.getInstance().startDownload(adapter.context, localAppInfo);
    }
  }
}
