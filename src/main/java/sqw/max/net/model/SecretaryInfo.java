package sqw.max.net.model;

/** The account's personal service contact. */
public class SecretaryInfo {
	public String id;
	public String name;
	public String phone;
	public String qq;
	public String remark;
}
