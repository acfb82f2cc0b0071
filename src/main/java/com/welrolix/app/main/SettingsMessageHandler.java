/*
 * Settings-screen handler that fills in the account panel from a balance result and drives the
 * update-password prompt. A balance result whose buildUrl() equals "0" shows updatePwdDialog.
 * UpdatePwdClickListener then sends 21, and CancelPwdClickListener and BackKeyListener send 22.
 * Both cases dismiss the dialog and send a SimpleRequest with the stored nickname and session key.
 */
package com.welrolix.app.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrolix.app.Logger;
import com.welrolix.app.acc.HBAccUpdatePwdApp;
import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest2;
import sqw.max.net.SimpleRequest;

final class SettingsMessageHandler extends Handler{
	final HBSettingsApp settings;
	
	SettingsMessageHandler(HBSettingsApp hbsettingsapp){
		super();
		settings = hbsettingsapp;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        default: break;
        case 4544:
            BalanceRequest2 balance = (BalanceRequest2)msg.obj;
			Log.i("goodluck_SQW_HBSettingsApp","msg.obj=="+msg.obj+"___qb=="+balance);
            if(balance.isSuccess())
            {
                
                // Both amounts are shown with a fixed suffix string appended.
                settings.leaveMoneyText.setText((new StringBuilder(String.valueOf(balance.getLeaveMoney()))).append("\u5143").toString());
                settings.presentMoneyText.setText((new StringBuilder(String.valueOf(balance.getPresentMoney()))).append("\u5143").toString());
                int i = balance.getUserLevel();
                // The raw level picks its label through HBSettingsApp.levelIndex, and the raw
                // level itself is saved with setDeviceId.
                settings.levelButton.setText(HBSettingsApp.levelNames[HBSettingsApp.levelIndex(i)]);
                AppConfig.setDeviceId(String.valueOf(i));
                settings.pointsText.setText(balance.getPoints());
				if(balance.buildUrl().equals("0"))
				{
					// initUpdatePwdDialog is called before updatePwdDialog is used, and a dialog
					// that is already showing is not shown again.
					settings.initUpdatePwdDialog();
					if(!settings.updatePwdDialog.isShowing())
					{
						settings.updatePwdDialog.show();
					}
				}             
            }
            
            break;
 
        case 5808: 
        	SimpleRequest simplerequest = (SimpleRequest)msg.obj;
        	// Case 5808 only logs the message of a successful SimpleRequest.
        	if(simplerequest.isSuccess())
        	{Logger.debug("PutUpdatePwdStatus", simplerequest.getErrorMessage());
       
        	}

        	break;
        	
        case 21:
        	// Message 21 also opens the password update screen; message 22 below only dismisses
        	// and reports.
        	settings.updatePwdDialog.dismiss();
            ActivityNavigator.switchActivity(settings.activity, HBAccUpdatePwdApp.class, null);
            SimpleRequest pwdStatusRequest = new SimpleRequest(settings.handler, 
            		AppConfig.getNickname(), AppConfig.getSessionKey());
            Thread pwdStatusThread = new Thread(pwdStatusRequest);
            pwdStatusThread.start();
            break;

        case 22:
        	settings.updatePwdDialog.dismiss();
        	SimpleRequest cancelStatusRequest = new SimpleRequest(settings.handler,
        			AppConfig.getNickname(), AppConfig.getSessionKey());
        	Thread cancelStatusThread = new Thread(cancelStatusRequest);
        	cancelStatusThread.start();
        	break;
		}
	}	

}
