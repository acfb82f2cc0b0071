/*
 * Holds the icon, title and status views of one app card.
 */
package com.norvarel.jifenqiang.templateview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应用卡片布局实例类     
 */
final class CardViewHolder {

   ImageView appIcon;
   TextView titleText;
   ImageView statusIcon;

}
