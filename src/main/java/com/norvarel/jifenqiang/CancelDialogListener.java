/*
 * Listener for the cancel button of the delete dialog. Its click does nothing, so the task is
 * kept.
 */
package com.norvarel.jifenqiang;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    CancelDialogListener(DeleteClickListener deleteClickListener) {
        owner = deleteClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
