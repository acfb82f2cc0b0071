package sqw.max.net;

/**
 * Names request ids for the log.
 */
public final class RequestTag {
	private RequestTag() {
	}

	public static String nameOf(int requestId) {
		return "REQ_" + requestId;
	}
}
