/*
 * Dialog choice handler for MaxContactDetail that dials the number at the clicked index of the
 * list it was built with.
 */
package com.welrolix.app.call;

import android.content.DialogInterface;

import java.util.List;

final class ContactChoiceListener
        implements android.content.DialogInterface.OnClickListener {
    final MaxContactDetail detail;
    private final List choices;
    private final String selectedName;

    ContactChoiceListener(MaxContactDetail maxcontactdetail, List choices, String s) {
        super();
        this.detail = maxcontactdetail;
        this.choices = choices;
        this.selectedName = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The index comes from the dialog, so choices must be in the same order as the dialog's
        // items.
        detail.dial((String) choices.get(i));
    }
}
