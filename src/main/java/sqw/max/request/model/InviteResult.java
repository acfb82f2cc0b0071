package sqw.max.request.model;

/** One number of an invitation: status 1 when it has no account yet and is to be sent the text. */
public final class InviteResult {
	private final int status;
	private final String phone;

	public InviteResult(int status, String phone) {
		this.status = status;
		this.phone = phone;
	}

	public int getStatus() {
		return status;
	}

	public String getPhone() {
		return phone;
	}
}
