/*
 * Main-screen handler that reacts, by msg.what, to results posted by network requests and to a
 * contact reload message. A successful user info result saves the user, passes its plugins to an
 * AdSdkNotifier, starts the first-image download and syncs the account. A login result stores
 * nickname, session key and account id, then either fetches user info or opens the login screen;
 * failures retry or open registration. Other cases handle auto-registration, show a coupon popup
 * for a balance result and add notification counts to the unread_num preferences. State is shared
 * with HBMainScreen through its fields, such as couponPopup, contactState and smsLoginRetries.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.acc.UserLoginApp;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.AdSdkNotifier;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.FirstImageManager;
import com.welrolix.app.util.StringUtil2;

import java.util.HashMap;
import java.util.Iterator;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;
import sqw.max.net.BalanceRequest2;
import sqw.max.net.BatchStatusRequest;
import sqw.max.net.LoginRequest;
import sqw.max.net.NotifyListRequest;
import sqw.max.net.UserInfoRequest;

final class MainMessageHandler extends Handler { 
    final HBMainScreen screen;
    
    MainMessageHandler(HBMainScreen hbmainscreen) {
        super();
        screen = hbmainscreen;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        default: break;
        case 4160:
            // Message 4160 carries the finished UserInfoRequest in msg.obj; on failure only the
            // error text is logged.
            UserInfoRequest userinforequest = (UserInfoRequest)msg.obj;
            if (userinforequest.isSuccess())
            {
                UserLoginApp.saveUserInfo(userinforequest);
                AdSdkNotifier adsdknotifier = new AdSdkNotifier(screen.context);
                adsdknotifier.notifyAdSdk(userinforequest.getPlugins());
                FirstImageManager.getInstance(screen.getApplicationContext()).startDownload(userinforequest.buildUrl());
                // syncAccount gets a fresh Handler instance, so its messages are not delivered to
                // this handler.
                MaxApplication.getInstance().syncAccount(new Handler(), AppConfig.getAccountId());
                MaxApplication.posterSwitch = userinforequest.getPosterSwitch();
            } else
            {
                Logger.log("Query Server Info", (new StringBuilder("-------> fail ")).append(userinforequest.messageForCode(userinforequest.getErrorCode())).toString());
                return;
            }
            break;
        case 4752: 
            LoginRequest loginrequest = (LoginRequest)msg.obj;
            if (loginrequest.isSuccess())
            {
                // When both buildUrl() and the password are non-empty, they become nickname and
                // session key. last_sms_key is cleared so LastSmsCheckTask stops resending it, and
                // user info is requested with them. The account id is replaced only when
                // getRegPhone() is non-empty.
                if (!"".equals(loginrequest.buildUrl()) && !"".equals(loginrequest.getPassword()))
                {
                    AppConfig.setNickname(loginrequest.buildUrl());
                    AppConfig.setSessionKey(loginrequest.getPassword());
                    if (StringUtil2.isNotEmpty(loginrequest.getRegPhone()))
                    {
                        AppConfig.setAccountId(loginrequest.getRegPhone());
                    }
                    
	                SharedPreferences settings = screen.context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
	                SharedPreferences.Editor editor = settings.edit();
	                editor.putString("last_sms_key", "");
	                editor.commit();
	                
                    Thread thread = new Thread(new UserInfoRequest(screen.handler, loginrequest.buildUrl(), 2, loginrequest.getPassword()));
                    thread.start();
                    new MessageDialog(screen.context, "\u6CE8\u518C\u6210\u529F");
                } else
                if (!"".equals(loginrequest.buildUrl()))
                {
                    AppConfig.setNickname(loginrequest.buildUrl());
                    if (StringUtil2.isNotEmpty(loginrequest.getRegPhone()))
                    {
                        AppConfig.setAccountId(loginrequest.getRegPhone());
                    }
                    new MessageDialog(screen.context, "\u5C0A\u656C\u7684\u8001\u5BA2\u6237\uFF0C\u8BF7\u60A8\u767B\u9646\uFF01");
                    screen.context.startActivity(new Intent(screen.context, UserLoginApp.class));
                }
            } else
            if (screen.smsLoginRetries <= 3)
            {
                screen.smsLoginRetries = screen.smsLoginRetries + 1;
                screen.retrySmsLogin();
            } else
            {
                Intent registerIntent = new Intent(screen.context, UserRegisterApp.class);
                screen.startActivityForResult(registerIntent, 100);
            }
            break;
        case 103:
        	// Message 103 reloads contacts unless contactState.skipReload is set; the flag is
        	// reset here, so only one reload is skipped.
        	if(screen.contactState.skipReload)
        	{
        		screen.contactState.skipReload=false;
        		return;
        	}
        	ContactManager contactManager = ContactManager.getInstance(screen.context);	
	        contactManager.startLoading();
        	break;
        case 4464:
            AccountLoginRequest accountloginrequest = (AccountLoginRequest)msg.obj;
            if (accountloginrequest.isSuccess())
            {
                // Credentials are stored only when both account and password are present, but
                // onAutoRegistered runs on every successful result.
                if (accountloginrequest.account != null && accountloginrequest.password != null)
                {
                    Logger.log("------->", (new StringBuilder("Auto register success. account is:  ")).append(accountloginrequest.account).toString());
                    AppConfig.setNickname(accountloginrequest.account);
                    AppConfig.setSessionKey(accountloginrequest.password);
                }
                screen.onAutoRegistered();
            } else
            {
                Logger.log("------->", (new StringBuilder("Auto register failed. ")).append(accountloginrequest.messageForCode(accountloginrequest.getErrorCode())).toString());
                return;
            }
            break;

        case 4544: 
            BalanceRequest2 balancerequest2 = (BalanceRequest2)msg.obj;
            if (balancerequest2.isSuccess())
            {
                // A successful balance result builds the full-screen coupon popup; a failed one
                // shows nothing. setFocusable(true) gives the popup key focus, and the background
                // drawable lets PopupWindow dismiss itself on Back.
                View view = ((LayoutInflater)screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.coupon_dialog, null);
                // The popup covers the whole screen.
                screen.couponPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                screen.couponPopup.setFocusable(true);
                screen.couponPopup.setBackgroundDrawable(new BitmapDrawable());
                screen.couponPopup.setAnimationStyle(R.style.coupondialog);
                screen.couponPopup.showAtLocation(view, Gravity.TOP, 0, 0);
                TextView contentText = (TextView)view.findViewById(R.id.coupondialogcontent);
                contentText.setText(balancerequest2.getTextBody());
                TextView submitText = (TextView)view.findViewById(R.id.coupondialogsumbit);
                ImageButton imagebutton = (ImageButton)view.findViewById(R.id.coupondialogclose);
                // All three views share the screen's couponClickListener, which tells them apart
                // by view id.
                imagebutton.setOnClickListener(screen.couponClickListener);
                // setFlags replaces every existing paint flag rather than adding one.
                submitText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                submitText.setOnClickListener(screen.couponClickListener);
                contentText.setOnClickListener(screen.couponClickListener);
                // the popup swallows all touches on its background
                view.findViewById(R.id.mainLayout).setOnTouchListener(new TouchConsumeListener(this));
            }
            break;
        case 6176: 
            // Message 6176: the notification list replaces MaxApplication.notifyMessages, and its
            // size is added to the stored msg_sum total.
            NotifyListRequest notifylistrequest = (NotifyListRequest)msg.obj;
            MaxApplication.getInstance().notifyMessages = notifylistrequest.buildUrl();
            SharedPreferences sharedpreferences = screen.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor unreadEditor = sharedpreferences.edit();
            int msgSum = sharedpreferences.getInt("msg_sum", 0);
            int newCount = MaxApplication.getInstance().notifyMessages.size();
            // The timestamp is saved as tm only when non-empty, so an empty one keeps the previous
            // value.
            if (notifylistrequest.getTimeStamp() != null && notifylistrequest.getTimeStamp().length() > 0)
            {
                unreadEditor.putString("tm", notifylistrequest.getTimeStamp());
            }
            unreadEditor.putInt("msg_sum", msgSum + newCount);
            // count the new messages per type
            HashMap<String, Integer> type_map = new HashMap<String, Integer>();
            for (int index = 0; index < newCount; index++)
            {
                ChatMessage chatmessage = (ChatMessage) notifylistrequest.buildUrl().get(index);
                // Each busi-type message also gets an arrived status report on its own thread.
                if (chatmessage.getType().equals("busi"))
                {
                    Thread statusThread = new Thread((new BatchStatusRequest(screen.handler, "arrived", chatmessage.getMessageId())));
                    statusThread.start();
                }
                // Types [busi, sys, busi] give {busi=2, sys=1}.
                if (type_map.containsKey(chatmessage.getType()))
                {
                    Integer integer = (Integer)type_map.get(chatmessage.getType());
                    integer = Integer.valueOf(1 + integer.intValue());
                    type_map.put(chatmessage.getType(), integer);
                } else
                {
                    type_map.put(chatmessage.getType(), Integer.valueOf(1));
                }
            }

            if (type_map.size() > 0)
            {
                // Each per-type count is added to the stored key msg plus the type, so msgbusi at
                // 3 plus 2 new busi messages becomes 5; key and prefKey are the same string.
                for (Iterator<String> iterator = type_map.keySet().iterator(); iterator.hasNext();)
                {
                    String type = (String)iterator.next();
                    String key = (new StringBuilder("msg")).append(type).toString();
                    Integer count = (Integer)type_map.get(type);
                    int typeCount = count.intValue();
                    String prefKey = (new StringBuilder("msg")).append(type).toString();
                    unreadEditor.putInt(key, typeCount + sharedpreferences.getInt(prefKey, 0));
                }

            }
            // msg_sum, tm and the per-type counts are all committed together here.
            unreadEditor.commit();
            break;
        }
    }

}
