/*
 * Exposes server addresses as static string constants, set once when the class is initialized:
 * appDomain is copied from ServerConfig.appDomain and every other field comes from its own
 * ConfigReader.getValue lookup in the "domain_config" section.
 */
package sqw.max.db.util;

import com.welrolix.app.util.ConfigReader;

import sqw.max.ServerConfig;

public final class DomainConfig
{
  public static final String appDomain = ServerConfig.appDomain;

  /**
   * Reads the same key as vMasterDomain in a separate lookup and appends the share path ending in
   * "?", so callers can append query parameters directly; a null lookup would make the text start
   * with "null".
   */
  public static final String shareUrl = ConfigReader.getValue("domain_config", "VMASTDOMAIN") + "/share.do?";
  public static final String vMasterDomain = ConfigReader.getValue("domain_config", "VMASTDOMAIN");

  public static final String vSlaveDomain = ConfigReader.getValue("domain_config", "VSLAVEDOMAIN");

  public static final String cMasterDomain = ConfigReader.getValue("domain_config", "CMASTDOMAIN");

  public static final String cSlaveDomain = ConfigReader.getValue("domain_config", "CSLAVEDOMAIN");

  public static final String regMasterDomain = ConfigReader.getValue("domain_config", "REG_MASTDOMAIN");

  public static final String regSlaveDomain = ConfigReader.getValue("domain_config", "REG_SLAVEDOMAIN");

  public static final String uploadContactsMaster = ConfigReader.getValue("domain_config", "M_UPLOAD_CONTACTS");

  public static final String uploadContactsSlave = ConfigReader.getValue("domain_config", "S_UPLOAD_CONTACTS");

  public static final String feedbackDomain = ConfigReader.getValue("domain_config", "FEED_BACK_DOMIN");

  public static final String pushActionDomain = ConfigReader.getValue("domain_config", "PUSH_ACTION_MASTDOMAIN");
  /**
   * These three domains are read from three separate keys that differ only in their suffix.
   */
  public static final String reportFailedMobileDomain = ConfigReader.getValue("domain_config", "REPORT_FAILED_URL_DOMAIN_MOBILE");
  public static final String reportFailedUnicomDomain = ConfigReader.getValue("domain_config", "REPORT_FAILED_URL_DOMAIN_UNICOM");
  public static final String reportFailedTelecomDomain = ConfigReader.getValue("domain_config", "REPORT_FAILED_URL_DOMAIN_TELECOM");
}
