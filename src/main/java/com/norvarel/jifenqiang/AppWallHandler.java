/*
 * Receives wall list replies for one AppWallController and updates its container. Code 258 carries
 * an AppListRequest and code 257 a PagedAppListRequest. On success, both build a produce through
 * ProduceFactory, add its view and drop the loading label. On failure, both replace the loading
 * views with an inflated retry layout whose button reloads the wall: the cached list for 258 and
 * the paged load for 257.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norvarel.jifenqiang.adrequest.AppListRequest;
import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;

final class AppWallHandler extends Handler {
    final AppWallController wall;

    AppWallHandler(AppWallController controller) {
        wall = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 258:
                AppListRequest appListRequest = (AppListRequest) msg.obj;
                if (appListRequest.isSuccess()) {
                    // Only this branch stores the list in wall.data, which startDownloads later
                    // reads.
                    wall.data = appListRequest.getApps();
                    wall.produce = ProduceFactory.createProduce(wall.context, appListRequest.style, appListRequest.getApps(), appListRequest.currId);
                    // createProduce returns null for an empty list, so an empty reply adds no view
                    // and only the loading views are removed.
                    if (wall.produce != null)
                        wall.container.addView(wall.produce.produceView());
                    wall.container.removeView(wall.loadingText);
                } else {
                    // The progress view is removed here and again after the if/else; removeView on
                    // a view that is not a child does nothing, so the second call has no effect.
                    wall.container.removeView(wall.progressView);
                    wall.container.removeView(wall.loadingText);
                    LinearLayout linearLayout = (LinearLayout)
                            ((Activity) wall.context).getLayoutInflater()
                                    .inflate(wall.context.getResources().getIdentifier("default_layout_2", "layout", wall.context.getPackageName()), null);
                    // The button is looked up by resource name, so the host app must ship a
                    // default_layout_2 layout that contains refresh_btn2.
                    Button btn = (Button) linearLayout.findViewById((wall.context.getResources().getIdentifier("refresh_btn2", "id", wall.context.getPackageName())));
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    wall.container.addView(linearLayout);
                    // ReloadClickListener reruns loadWallCached, which reuses the wall's existing
                    // spinner and label views.
                    btn.setOnClickListener(new ReloadClickListener(this, linearLayout));
                }
                // Runs for both outcomes, so the spinner is gone whether the list loaded or the
                // retry layout took its place.
                wall.container.removeView(wall.progressView);
                break;
            case 257:
                PagedAppListRequest request = (PagedAppListRequest) msg.obj;
                if (request.isSuccess()) {
                    // wall.data is left alone here. After a paged load, startDownloads sees
                    // whatever an earlier cached load stored, or returns at once if no cached load
                    // has run.
                    wall.produce = ProduceFactory.createProduce(wall.context, request.style, request.getApps(), request.currId);
                    if (wall.produce != null)
                        wall.container.addView(wall.produce.produceView());
                    wall.container.removeView(wall.loadingText);
                } else {
                    wall.container.removeView(wall.progressView);
                    wall.container.removeView(wall.loadingText);
                    LinearLayout linearLayout = (LinearLayout)
                            ((Activity) wall.context).getLayoutInflater()
                                    .inflate(wall.context.getResources().getIdentifier("default_layout_2", "layout", wall.context.getPackageName()), null);
                    Button btn = (Button) linearLayout.findViewById((wall.context.getResources().getIdentifier("refresh_btn2", "id", wall.context.getPackageName())));
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    wall.container.addView(linearLayout);
                    // RefreshClickListener reruns loadWall, which inflates a new spinner, creates
                    // a new label and starts another paged request.
                    btn.setOnClickListener(new RefreshClickListener(this, linearLayout));
                }
                wall.container.removeView(wall.progressView);
                break;

        }
    }
}
