package sqw.max.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrolix.app.Idle;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.myapp.TestAccount;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqw.max.db.util.SmsStore;

@RunWith(RobolectricTestRunner.class)
public class NoticePullTest {
	private Message answer;

	@Test
	public void pulledNoticesAreStoredAndReadBack() {
		String nickname = TestAccount.logIn("13900000010").nickname;

		new Thread(new NotifyListRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer = Message.obtain(msg);
			}
		}, String.valueOf(System.currentTimeMillis() / 1000 - 172800))).start();
		Idle.until(() -> answer != null);
		assertEquals(1, ((NotifyListRequest) answer.obj).buildUrl().size());

		List stored = SmsStore.queryMessagesByType("info");
		assertEquals(1, stored.size());
		ChatMessage notice = (ChatMessage) stored.get(0);
		assertEquals("欢迎", notice.getTitle());
		assertEquals("您的账号" + nickname + "已开通", notice.getContent());
		assertEquals("notice1", notice.getIdentifier());
	}
}
