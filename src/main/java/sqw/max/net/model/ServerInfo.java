package sqw.max.net.model;

/** A call server from the user info answer. */
public class ServerInfo {
	public int type;
	public String masterDomain;
	public int masterPort;
	public int port;
	public String slaveDomain;
	public int slavePort;
	public String ip;
	public int intervalTime;
	public String downloadUrl;
}
