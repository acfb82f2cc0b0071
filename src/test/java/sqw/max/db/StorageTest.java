package sqw.max.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.SystemSettings;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	@Test
	public void settingsAreOnDiskForTheNextStart() throws Exception {
		assertEquals("0", AppConfig.getDeviceId());
		AppConfig.setNickname("100000001");
		AppConfig.setSessionKey("654321");
		AppConfig.setAccountId("13900000001");
		AppConfig.setDeviceId("2");
		File file = new File(MaxApplication.getInstance().getDataDir(), "shared_prefs/app_config.xml");
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		for (String value : new String[] { ">100000001<", ">654321<", ">13900000001<", ">2<" }) {
			assertTrue(saved, saved.contains(value));
		}
		assertEquals("100000001", AppConfig.getNickname());
	}

	@Test
	public void tablesAreCreatedWithTheSettingsRow() {
		assertTrue(SystemSettings.setAccount("100000001"));
		assertEquals("100000001", SystemSettings.getAccount());
		DbHelper db = new DbHelper();
		Cursor system = db.query(SchemaScripts.TABLE_SYSTEM, SettingColumns.columns, null, null, null);
		assertEquals(1, system.getCount());
		system.close();
		assertEquals(0, db.query(SchemaScripts.TABLE_SMS, SmsColumns.columns, null, null, null).getCount());
		assertEquals(0, db.query(SchemaScripts.TABLE_RECORD, RecordColumns.projection, null, null, null).getCount());
	}
}
