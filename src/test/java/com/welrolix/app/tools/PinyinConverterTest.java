package com.welrolix.app.tools;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {
	@Test
	public void chineseNameGivesSyllablesAndKeypadDigits() {
		String[] pinyin = PinyinConverter.toPinyinAbbreviation("张三丰a1");
		assertArrayEquals(new String[] { "Zhang", "San", "Feng", "a" }, pinyin);
		assertArrayEquals(new String[] { "94264", "726", "3364", "2" }, PinyinConverter.toKeypadDigits(pinyin));
	}
}
