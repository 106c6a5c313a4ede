/*
 * Singleton m_2 subclass: all instances compare equal, share one fixed hash code and print as
 * "Jvm".
 */
package app.coroutines;

public final class JvmPlatform extends com.facebook.appevents.m_2 {

  public static final JvmPlatform INSTANCE = new JvmPlatform();

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      return other instanceof JvmPlatform;
    }
  }

  @Override
  public final int hashCode() {
    return 1051825272;
  }

  @Override
  public final String toString() {
    return "Jvm";
  }
}
