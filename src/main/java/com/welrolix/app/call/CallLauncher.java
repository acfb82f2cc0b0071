/*
 * Sends the app's call and group-chat requests to the callback screen HBCallBackView, and can also
 * dial a number directly through the system phone app. startCall keeps its state in static fields.
 * NetworkSettingsHandler reads the context and loading dialog later, when the user confirms the
 * no-network dialog, so each new call overwrites what an earlier one left. A call passes a login
 * check, a network check, an empty-number check, country-code stripping and a contact-name lookup
 * before the screen switch.
 */
package com.welrolix.app.call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.NetworkStatusChecker;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.util.PhoneNumberFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sqw.max.MaxApplication;

public final class CallLauncher {
    /**
     * Package-visible so NetworkSettingsHandler can open wireless settings from it. It is cast to
     * Activity there, so that path needs startCall to receive an Activity context.
     */
    static Context context;
    /**
     * Holds the no-network dialog so NetworkSettingsHandler can dismiss it.
     */
    static LoadingDialog progressDialog;
    private static String phoneNumber;
    private static String contactName;
    /**
     * One handler is shared by every call and receives the no-network dialog's messages.
     */
    private static Handler resultHandler = new NetworkSettingsHandler();

    /**
     * Clears the name and number first so values from an earlier call never carry over. Does
     * nothing at all while no account is logged in.
     */
    public static void startCall(Context context, String phone) {
        contactName = null;
        phoneNumber = null;
        CallLauncher.context = context;
        phoneNumber = phone;

        if (MaxApplication.getInstance().checkLogin(context)) {
            // Stores the detected type in NetworkStatusChecker's shared field as a side effect. A
            // value of 0 is treated as no network: it shows a dialog and ends the call attempt.
            if ((NetworkStatusChecker.networkType = NetworkStatusChecker.getNetworkType(CallLauncher.context)) == 0) {
                progressDialog = DialogUtil.showDialog(CallLauncher.context, resultHandler, CallLauncher.context.getString(R.string.dialog_title), CallLauncher.context.getResources().getString(R.string.net_is_null), CallLauncher.context.getResources().getString(R.string.dialog_ok), CallLauncher.context.getResources().getString(R.string.dialog_cancel), 1, -2);
                return;
            }
            if (phoneNumber == null || "".equals(phoneNumber)) {
                new MessageDialog(CallLauncher.context, "亲，TA目前暂时不方便和您联络，请稍后再试!");
                return;
            }
            // The stripped number is the key for the contact lookup, and it is stripped again for
            // the PHONE extra.
            phoneNumber = PhoneNumberFormatter.stripCountryCode(phoneNumber);

            ContactManager calltool = ContactManager.getInstance(context);
            ArrayList arraylist = calltool.getContactList();

            // look up the contact name whose first number matches
            if (arraylist != null && arraylist.size() != 0) {
                for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                    CallGroup contactGroup = (CallGroup) iterator.next();
                    // Only the first number of each group is compared, so a contact that matches
                    // only on a later number leaves contactName null.
                    if (contactGroup.keys.size() > 0 && phoneNumber.equals(contactGroup.keys.get(0))) {
                        contactName = contactGroup.appName;
                        break;
                    }
                }

            }
            System.out.println("回拨");

            // Checked again after stripping; if the number is null or empty here, no screen opens.
            if (phoneNumber != null && !"".equals(phoneNumber)) {
                Bundle bundle = new Bundle();
                bundle.putString("PHONE", PhoneNumberFormatter.stripCountryCode(phoneNumber));
                // NAME is null when no contact matched.
                bundle.putString("NAME", contactName);
                ActivityNavigator.switchActivity(CallLauncher.context, HBCallBackView.class, bundle);
            }
        }
    }


    /**
     * Opens the same callback screen with a LIST extra in place of PHONE and NAME. The list must
     * be Serializable, or the cast throws ClassCastException.
     */
    public static void startGroupChat(Context context, List contactList){
        System.out.println("群聊");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", (Serializable) contactList);
        ActivityNavigator.switchActivity(context, HBCallBackView.class, bundle);
    }

    public static void dialPhone(Context context, String phoneNumber) {
        try {
            Intent intent10010 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            // Targets the stock phone app's outgoing-call component. If starting it throws, the
            // catch retries with a plain ACTION_CALL intent that the system resolves.
            intent10010.setComponent(new ComponentName("com.android.phone", "com.android.phone.OutgoingCallBroadcaster"));
            context.startActivity(intent10010);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }
}
