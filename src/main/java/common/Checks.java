package common;

public final class Checks {

  /**
   * Returns reference unchanged, or throws NullPointerException when it is null.
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
