package app.crypto;

import app.codec.StringBytes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ShaDigest {
  /**
   * Hashes the UTF-8 bytes of text. "SHA" is the JCA name for SHA-1, so the result is 20 bytes.
   */
  public static byte[] digest(String text) {
    byte[] bytes = StringBytes.toBytes(text, "UTF-8");
    return getDigest("SHA").digest(bytes);
  }

  private static MessageDigest getDigest(String algorithm) {
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException ex) {
      throw new RuntimeException(ex.getMessage());
    }
  }
}
