/*
 * Singleton m_2 subclass: every NativePlatform equals every other one, hashes to one constant and
 * prints as "Native".
 */
package app.coroutines;

public final class NativePlatform extends com.facebook.appevents.m_2 {

  public static final NativePlatform INSTANCE = new NativePlatform();

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      return other instanceof NativePlatform;
    }
  }

  @Override
  public final int hashCode() {
    return -1059277600;
  }

  @Override
  public final String toString() {
    return "Native";
  }
}
