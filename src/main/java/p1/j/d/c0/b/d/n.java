package p1.j.d.c0.b.d;

import p1.j.d.q.e;

public final class n implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new n();

  @Override
  public final Object create(e container) {
    // Builds e.e from e.d and e.b, which factories l and o produce.
    return new p1.j.d.c0.b.d.e.e(
        container.a(p1.j.d.c0.b.d.e.d.class), container.a(p1.j.d.c0.b.d.e.b.class));
  }
}
