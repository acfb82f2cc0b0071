package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccPart;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void typeAndContentAreSent() {
		AccountPart.Account account = TestAccount.logIn("13800000301");
		FeedBackApp screen = Robolectric.buildActivity(FeedBackApp.class, TestAccounts.fromMore(R.id.p_feed)).setup().get();
		((LinearLayout) screen.findViewById(R.id.first_row)).getChildAt(1).performClick();
		((EditText) screen.findViewById(R.id.edit_content)).setText("去电没有显示我的号码");
		screen.findViewById(R.id.btn_right_txt).performClick();
		Idle.until(screen::isFinishing);
		assertEquals("提交成功", dialogText());
		assertArrayEquals(new String[] { account.nickname, "去电不显号:去电没有显示我的号码" },
				AccPart.feedback.get(AccPart.feedback.size() - 1));
	}

	@Test
	public void nothingIsSentWithoutAType() {
		TestAccount.logIn("13800000302");
		int sent = AccPart.feedback.size();
		FeedBackApp screen = Robolectric.setupActivity(FeedBackApp.class);
		screen.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("请选择您要反馈的类型", dialogText());
		assertEquals(sent, AccPart.feedback.size());
		assertFalse(screen.isFinishing());
	}
}
