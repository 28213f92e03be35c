package p1.j.d.c0.b.d.e;

/** Model names. */
public final class h {
  /** Read by callers so that this class is loaded first. */
  public static int a;

  /** Returns the name of the model between two languages. */
  public static String a(String source, String target) {
    return source + "_" + target;
  }
}
