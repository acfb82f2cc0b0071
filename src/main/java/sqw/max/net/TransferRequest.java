package sqw.max.net;

import android.os.Handler;

import sqw.max.db.util.DomainConfig;

/** Sets the international call switch of the account: state "0" on, "1" off. */
public final class TransferRequest extends CodeRequest {
	public TransferRequest(Handler handler, String state) {
		super(handler, 5760, "0003", DomainConfig.vMasterDomain, state);
	}
}
