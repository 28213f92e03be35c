package p1.j.d.c0.b.d.e;

/** The translator's model files: keeps the path helper and the file helper. */
public class e {
  public final d a;
  public final b b;

  public e(d paths, b files) {
    a = paths;
    b = files;
  }
}
