package sqw.max.net.model;

/** The sign-in state of the account. */
public class SignInfo {
	private String isSign;
	public String signCount;
	public String lastSignTime;
	public String isReceiveCalls;
	public String signAccumCalls;

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}

	public String getIsSign() {
		return isSign;
	}
}
