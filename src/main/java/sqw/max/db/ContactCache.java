package sqw.max.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps call groups (key, name, phone and the selected flag) in the contacts table.
 */
public final class ContactCache {
	private final DbHelper db = new DbHelper();

	public ContactCache(Context context) {
	}

	public List queryAll() {
		List<CallGroup> groups = new ArrayList<CallGroup>();
		Cursor cursor = db.query(SchemaScripts.TABLE_CONTACTS, new String[] { "key", "name", "phone", "selected" },
				null, null, "id");
		while (cursor.moveToNext()) {
			CallGroup group = new CallGroup();
			group.key = cursor.getString(0);
			group.appName = cursor.getString(1);
			group.phone = cursor.getString(2);
			group.selected = cursor.getInt(3) == 1;
			groups.add(group);
		}
		cursor.close();
		return groups;
	}

	public void deleteAll(String table) {
		db.delete(table, null, null);
	}

	public void saveAll(List groups) {
		for (Object item : groups) {
			CallGroup group = (CallGroup) item;
			ContentValues values = new ContentValues();
			values.put("key", group.key);
			values.put("name", group.appName);
			values.put("phone", group.phone);
			values.put("selected", group.selected ? 1 : 0);
			db.insert(SchemaScripts.TABLE_CONTACTS, values);
		}
	}
}
