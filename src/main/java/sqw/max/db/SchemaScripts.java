package sqw.max.db;

/**
 * The tables of the app's database and the scripts that create them.
 */
public final class SchemaScripts {
	public static final String TABLE_SMS = "HBSMS";
	public static final String TABLE_RECORD = "HBRecord";
	public static final String TABLE_SYSTEM = "HBSystem";
	public static final String TABLE_CONTACTS = "HBContacts";

	static final String[] CREATE = {
		"CREATE TABLE HBSMS (id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id TEXT, address TEXT,"
				+ " person TEXT, date TEXT, protocol TEXT, read TEXT, status TEXT, type TEXT,"
				+ " reply_path_present TEXT, subject TEXT, body TEXT, service_center TEXT, msg_type TEXT,"
				+ " field1 TEXT, field2 TEXT, field3 TEXT, field4 TEXT, field5 TEXT)",
		"CREATE TABLE HBRecord (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT, address TEXT,"
				+ " date TEXT, status INTEGER, field1 INTEGER, field2 TEXT, field3 TEXT, field4 TEXT, field5 TEXT)",
		"CREATE TABLE HBSystem (id INTEGER PRIMARY KEY AUTOINCREMENT, f TEXT, userPhone TEXT, account TEXT,"
				+ " password TEXT, userlevel TEXT, field7 TEXT)",
		"CREATE TABLE HBContacts (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, name TEXT, phone TEXT,"
				+ " selected INTEGER)" };

	private SchemaScripts() {
	}
}
