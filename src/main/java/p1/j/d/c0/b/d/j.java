package p1.j.d.c0.b.d;

import p1.j.d.q.e;

public final class j implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new j();

  @Override
  public final Object create(e container) {
    // Builds e.g.b from the container's p1.j.d.e0.i instance.
    return new p1.j.d.c0.b.d.e.g.b(container.a(p1.j.d.e0.i.class));
  }
}
