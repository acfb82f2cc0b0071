package sqw.max;

/**
 * The agent (channel) code the server knows this build by; sent as "vc" and "agentCode".
 */
public final class ServerConfig {
	public static final String appDomain = "002";
}
