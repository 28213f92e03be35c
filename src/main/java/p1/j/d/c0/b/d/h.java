package p1.j.d.c0.b.d;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class h implements ComponentFactory {
  public static final ComponentFactory a = new h();

  @Override
  public final Object create(ComponentContainer container) {
    // Pairs class b with the e.f dependency obtained through container.getProvider.
    return new p1.j.d.c0.a.c.b.a(b.class, container.getProvider(p1.j.d.c0.b.d.e.f.class));
  }
}
