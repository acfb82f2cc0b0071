/*
 * Click handler for list rows that finds the row's AppInfo from the Integer position in the view
 * tag. For apps that are not installed, it passes the detail screen the app's soft id, the
 * adapter's whole list, the current id and the type as intent extras, with the ad zone fixed at 1.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;

// Opens the app when it is installed, otherwise shows its detail page.
final class ListViewItemClickListener implements View.OnClickListener {
  final ListViewAdapter adapter;

  ListViewItemClickListener(ListViewAdapter paramListViewAdapter) {
    adapter = paramListViewAdapter;
  }
  
  public final void onClick(View paramView)
  {
    // The position tag must match an index in the adapter's list at click time, or the lookup
    // throws.
    AppInfo localAppInfo = (AppInfo)adapter.list.get(((Integer)paramView.getTag()).intValue());
    int softId = localAppInfo.softId;
    String packageName = localAppInfo.packageName;
    String str = localAppInfo.launchAction;
    if (AppUtils.isInstalled(adapter.context, packageName)) {
      AppUtils.openApp(packageName, str, adapter.context);
    } else {
      Intent localIntent = new Intent(adapter.context, JiFenQiangDetailActivity.class);
      localIntent.putExtra("detail_softid", softId);
      // The cast lets the list go in as a Serializable extra; it throws if the adapter holds
      // another List type.
      localIntent.putExtra("detail_applist", (ArrayList)adapter.list);
      localIntent.putExtra("detail_adzone", 1);
      localIntent.putExtra("detail_currid", adapter.currId);
      localIntent.putExtra("detail_madtype", Integer.valueOf(adapter.type));
      adapter.context.startActivity(localIntent);
    }
  }
}
