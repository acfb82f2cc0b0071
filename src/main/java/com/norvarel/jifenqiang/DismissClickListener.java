/*
 * Closes the given dialog on click. The isShowing check makes a click after the dialog has closed
 * do nothing.
 */
package com.norvarel.jifenqiang;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
