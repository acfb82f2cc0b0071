package sqw.max.db;

/** The columns of HBSystem's single row. */
public final class SettingColumns {
	public static final String[] columns = { "f", "userPhone", "account", "password", "userlevel", "field7" };

	private SettingColumns() {
	}
}
