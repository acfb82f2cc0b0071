package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.util.ConfigReader;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sqw.max.db.util.SmsStore;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
	@Test
	public void picturesOfOneNameInTwoFoldersShowTheirOwnImages() {
		AccountPart.Account account = TestAccount.logIn("13700600003");
		String wap = ConfigReader.getValue("domain_config", "WAP_DOMAIN");
		long now = System.currentTimeMillis() / 1000;
		AccountPart.notice(account, "news", "甲", "甲", wap + "/xy.jsp", wap + "/pic/a/" + now + ".png", now - 86400);
		AccountPart.notice(account, "news", "乙", "乙", wap + "/xy.jsp", wap + "/pic/b/" + now + ".png", now - 2 * 86400);
		Screens.pull();
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "news")).setup().get();
		Idle.until(() -> news.listView.getChildCount() == 2);
		ImageView first = (ImageView) news.listView.getChildAt(0).findViewById(R.id.pic);
		ImageView second = (ImageView) news.listView.getChildAt(1).findViewById(R.id.pic);
		Idle.until(() -> colour(first) == served("/wap/pic/a/" + now + ".png") && colour(second) == served("/wap/pic/b/" + now + ".png"));
	}

	private static int colour(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
	}

	/** The colour that the stand-in's picture of this path is filled with. */
	private static int served(String path) {
		return 0xff000000 | (0x3060a0 + path.hashCode() * 0x0b0d07) & 0xffffff;
	}

	@Test
	public void newsOfOneMomentGroupPicturesLoadAtRestARowOpensItsPageAndAPressDeletesItsDay() {
		AccountPart.Account account = TestAccount.logIn("13700600002");
		String wap = ConfigReader.getValue("domain_config", "WAP_DOMAIN");
		long now = System.currentTimeMillis() / 1000;
		AccountPart.notice(account, "news", "头条", "今日话费", wap + "/xy.jsp", "", now - 60);
		AccountPart.notice(account, "news", "次条", "今日流量", wap + "/xy.jsp", "", now - 60);
		AccountPart.notice(account, "news", "昨日", "昨天的新闻", wap + "/xy.jsp", wap + "/pic/" + now + ".png", now - 86400);
		AccountPart.notice(account, "misscall", "未接来电", "13912345678呼叫过您", "", "", now - 60, "13912345678", "未接来电");
		Screens.pull();
		HBComMessageApp centre = Robolectric.setupActivity(HBComMessageApp.class);
		centre.container.findViewWithTag("news").performClick();

		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		Idle.until(() -> news.listView.getChildCount() == 3);
		assertEquals(View.VISIBLE, news.listView.getChildAt(0).findViewById(R.id.time).getVisibility());
		assertEquals(View.GONE, news.listView.getChildAt(1).findViewById(R.id.time).getVisibility());
		assertEquals("次条", ((TextView) news.listView.getChildAt(1).findViewById(R.id.title)).getText());

		ImageView picture = (ImageView) news.listView.getChildAt(2).findViewById(R.id.pic);
		Idle.until(() -> picture.getDrawable() instanceof BitmapDrawable);

		news.listView.getChildAt(0).performClick();
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(HBInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("省钱王新闻", page.getStringExtra("title"));
		assertEquals(wap + "/xy.jsp", page.getStringExtra("url"));

		HBNewsActivity calls = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "misscall")).setup().get();
		Idle.until(() -> calls.listView.getChildCount() == 1);
		calls.listView.getChildAt(0).performClick();
		Intent detail = shadowOf(calls).getNextStartedActivity();
		assertEquals(MaxContactDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("13912345678", detail.getStringExtra("number"));

		news.listView.getChildAt(1).performLongClick();
		assertEquals("次条", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(1, news.items.size());
		assertEquals(1, SmsStore.queryMessagesByType("news").size());
	}
}
