package com.welrolix.app.myapp;

import android.os.Handler;
import android.os.Looper;

import com.welrolix.stub.AccountPart;
import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.StandInServer;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;

/** A stand-in account, registered for a phone and logged in as the app stores it. */
public final class TestAccount {
	private TestAccount() {
	}

	public static Account logIn(String phone) {
		StandInServer.start();
		new AccountLoginRequest(phone, new Handler(Looper.getMainLooper())).run();
		Account account = AccountPart.find(phone);
		AppConfig.setNickname(account.nickname);
		AppConfig.setSessionKey(account.password);
		AppConfig.setAccountId(phone);
		return account;
	}
}
