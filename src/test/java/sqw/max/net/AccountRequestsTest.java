package sqw.max.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrolix.app.Idle;
import com.welrolix.stub.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqw.max.db.model.AppConfig;

/** The account requests as the app runs them: on their own thread, answering to a handler. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
	private final Map<Integer, Message> answers = new HashMap<Integer, Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.put(msg.what, Message.obtain(msg));
		}
	};

	@Before
	public void startServer() {
		StandInServer.start();
	}

	private <T extends BaseRequest> T run(T request, int what) {
		answers.remove(what);
		new Thread(request).start();
		Idle.until(() -> answers.containsKey(what));
		return request;
	}

	@Test
	public void registerThenLogInAndReadTheBalance() {
		RegisterResponse registered = run(new RegisterResponse(handler, "13900000001"), 4144);
		assertTrue(registered.isSuccess());
		String nickname = registered.getNickname();
		String password = registered.getSessionKey();
		assertFalse(nickname.isEmpty());
		assertFalse(password.isEmpty());

		UserInfoRequest wrong = run(new UserInfoRequest(handler, nickname, 2, password + "0"), 4160);
		assertEquals(-1001, wrong.getErrorCode());
		assertEquals("密码错误", wrong.messageForCode(wrong.getErrorCode()));

		UserInfoRequest login = run(new UserInfoRequest(handler, nickname, 2, password), 4160);
		assertTrue(login.isSuccess());
		assertEquals("13900000001", login.getAccountId());

		AppConfig.setNickname(nickname);
		AppConfig.setSessionKey(password);
		AppConfig.setAccountId(login.getAccountId());
		BalanceRequest2 balance = run(new BalanceRequest2(handler), 4544);
		assertTrue(balance.isSuccess());
		assertEquals("0.00", balance.getLeaveMoney());
		assertEquals("0", balance.buildUrl());
	}

	@Test
	public void unknownAccountsAndTakenPhonesAreRefused() {
		UserInfoRequest unknown = run(new UserInfoRequest(handler, "nobody", 2, "123456"), 4160);
		assertEquals(-1003, unknown.getErrorCode());
		run(new RegisterResponse(handler, "13900000002"), 4144);
		RegisterResponse again = run(new RegisterResponse(handler, "13900000002"), 4144);
		assertEquals(-2, again.getErrorCode());
	}
}
