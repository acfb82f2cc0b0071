package sqw.max.net;

/**
 * A business of the account (id, title, subscribed status "1", expiry detail) or a VIP offer
 * (days, title, desc).
 */
public class BusinessItem {
	public String id;
	public String title;
	public String status;
	public String detail;
	public String days;
	public String desc;

	/** A VIP offer as its status page shows it. */
	@Override
	public String toString() {
		return title + "（剩余" + days + "天）\n" + desc;
	}
}
