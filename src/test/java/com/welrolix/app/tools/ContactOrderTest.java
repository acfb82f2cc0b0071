package com.welrolix.app.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactOrderTest {
	@Test
	public void contactsAreSortedByThePinyinOfTheirNames() {
		List<CallGroup> loaded = new ArrayList<CallGroup>();
		for (String name : new String[] { "张三", "王五", "8号技师", "李四", "阿明" }) {
			CallGroup group = new CallGroup();
			group.appName = name;
			loaded.add(group);
		}
		ContactManager manager = ContactManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setContacts(loaded);
		StringBuilder order = new StringBuilder();
		for (Object item : manager.getContactList()) {
			order.append(((CallGroup) item).displayName).append(((CallGroup) item).appName).append(' ');
		}
		assertEquals("#8号技师 A阿明 L李四 W王五 Z张三 ", order.toString());
	}
}
