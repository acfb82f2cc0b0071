package sqw.max.net;

import android.os.Handler;

import sqw.max.db.util.DomainConfig;

/** Sets the VIP switch of the account: state "0" on, "1" off. */
public final class TransferQueryRequest extends CodeRequest {
	public TransferQueryRequest(Handler handler, String state) {
		super(handler, 5744, "0002", DomainConfig.vMasterDomain, state);
	}
}
