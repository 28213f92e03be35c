/*
 * Component factory that wraps the container's p1.j.d.e0.i instance in a new e.g.b on each create
 * call.
 */
package p1.j.d.c0.b.d;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class j implements ComponentFactory {
  public static final ComponentFactory a = new j();

  @Override
  public final Object create(ComponentContainer container) {
    return new p1.j.d.c0.b.d.e.g.b(container.get(p1.j.d.e0.i.class));
  }
}
