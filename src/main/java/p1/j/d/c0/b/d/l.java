package p1.j.d.c0.b.d;

import p1.j.d.q.e;

public final class l implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new l();

  @Override
  public final Object create(e container) {
    // Has no dependencies; each call creates a new e.d.
    return new p1.j.d.c0.b.d.e.d();
  }
}
