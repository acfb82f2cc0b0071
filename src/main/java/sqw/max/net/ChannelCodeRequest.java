/*
 * Builds a request whose command code is chosen by the request id and sends it to the master
 * domain with the account id. The XML reply goes to parseXmlResponse from BaseRequest.
 */
package sqw.max.net;

import android.os.Handler;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * 按请求号选择指令代码的通道代码请求.
 */
public final class ChannelCodeRequest extends BaseRequest {

    @Override
    protected void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(serviceId).append("&cd=").append(commandCode).append("&pn=").append(
                AppConfig.getAccountId()).append("&vi=604131010");
        queryString = sb.toString();
    }

    @Override
    protected void parseResponse() {
        parseXmlResponse();
    }

    public ChannelCodeRequest(Handler handler, int reqId) {
        super();

        this.handler = handler;

        this.serviceId = 6;

        this.requestId = reqId;

        // Only 4512 and 4528 set commandCode here; any other id leaves commandCode as the
        // superclass constructor left it.
        if (this.requestId == 4512) {

            this.commandCode = "0009";
        } else if (requestId == 4528) {
            this.commandCode = "0010";
        }
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl = fullUrl + "/gprs/ma.asp?";

        // Turns off cached for this request.
        this.cached = false;
    }

    @Override
    public void run() {
        runWithRetry();
    }

}
