package sqw.max.net.model;

/** A plugin switch from the user info answer, e.g. key "ad_sdk", value "on". */
public class AdMessage {
	public String key;
	public String value;
}
