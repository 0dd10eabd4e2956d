/*
 * Returns a TypeToken built from a fresh anonymous EntryListFragment subclass plus the
 * EntryListFragment class.
 */
package heartbeat;

import token.TypeToken;

public final class TypeTokenProvider {

  @SuppressWarnings("unchecked")
  public static TypeToken<?> get() {
    return TypeToken.of(new EntryListFragment() {}, EntryListFragment.class);
  }
}
