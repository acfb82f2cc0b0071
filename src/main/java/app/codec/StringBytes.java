package app.codec;

import java.io.UnsupportedEncodingException;

public final class StringBytes {
  /**
   * Null in gives null out. An unknown charset name is rethrown as IllegalStateException.
   */
  public static byte[] toBytes(String s, String charset) {
    try {
      return (s == null) ? null : s.getBytes(charset);
    } catch (UnsupportedEncodingException ex) {
      throw new IllegalStateException(charset + ": " + ex);
    }
  }
}
