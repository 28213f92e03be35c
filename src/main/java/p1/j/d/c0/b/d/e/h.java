package p1.j.d.c0.b.d.e;

/** Model names. */
public final class h {
  /** Returns the name of the model between two languages. */
  public static String a(String source, String target) {
    return source + "_" + target;
  }
}
