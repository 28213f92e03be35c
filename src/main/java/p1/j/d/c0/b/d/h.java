package p1.j.d.c0.b.d;

import p1.j.d.q.e;

public final class h implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new h();

  @Override
  public final Object create(e container) {
    // Pairs class b with the e.f dependency obtained through container.d.
    return new p1.j.d.c0.a.c.b.a(b.class, container.d(p1.j.d.c0.b.d.e.f.class));
  }
}
