package sqw.max.db;

/** The HBRecord columns in the order HandbbRecordUtil reads them. */
public final class RecordColumns {
	public static final String[] projection = { "id", "name", "phone", "address", "date", "status", "field1" };

	private RecordColumns() {
	}
}
