package com.norvarel.jifenqiang;

import android.content.Context;

import com.norvarel.jifenqiang.templateview.CardStyleProduce;
import com.norvarel.jifenqiang.templateview.GridViewStyleProduce;
import com.norvarel.jifenqiang.templateview.JiFenQiangProduce;
import com.norvarel.jifenqiang.templateview.MixNewStyleProduce;

import java.util.ArrayList;

public final class ProduceFactory {

    /**
     * Returns null for a null or empty list, so callers must check. Style "13" gives a grid, "12"
     * the paged mix of two-column grids, and "14" or any other value give cards. style must be
     * non-null.
     */
    public static JiFenQiangProduce createProduce(Context context, String style, ArrayList list, int currId) {
        JiFenQiangProduce produce = null;
        if (list == null || list.isEmpty()) {
            return produce;
        }
        if (style.equalsIgnoreCase("12")) {
            produce = new MixNewStyleProduce(context, style, list, currId);
        } else {
            if (style.equalsIgnoreCase("14")) {
                produce = new CardStyleProduce(context, style, list, currId);
            } else {
                if (style.equalsIgnoreCase("13")) {
                    produce = new GridViewStyleProduce(context, style, list, currId);
                } else {
                    produce = new CardStyleProduce(context, style, list, currId);
                }
            }
        }
        return produce;
    }
}
