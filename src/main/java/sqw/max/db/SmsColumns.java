package sqw.max.db;

/** The columns of HBSMS in table order. */
public final class SmsColumns {
	public static final String[] columns = { "id", "thread_id", "address", "person", "date", "protocol", "read",
			"status", "type", "reply_path_present", "subject", "body", "service_center", "msg_type", "field1",
			"field2", "field3", "field4", "field5" };

	private SmsColumns() {
	}
}
