/*
 * Makes random tokens: 16 bytes from a shared SecureRandom, Base64-encoded URL-safe without
 * padding or line breaks, giving 22 characters.
 */
package app.ipc.base;

import android.util.Base64;

import java.security.SecureRandom;

public final class RandomTokens {
  private static final SecureRandom random = new SecureRandom();

  public static String generateToken() {
    byte[] data = new byte[16];
    random.nextBytes(data);
    return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
