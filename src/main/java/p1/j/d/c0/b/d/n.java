/*
 * Component factory that builds e.e from the container's e.d and e.b instances, the types that
 * factories l and o create.
 */
package p1.j.d.c0.b.d;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class n implements ComponentFactory {
  public static final ComponentFactory a = new n();

  @Override
  public final Object create(ComponentContainer container) {
    return new p1.j.d.c0.b.d.e.e(
        container.get(p1.j.d.c0.b.d.e.d.class), container.get(p1.j.d.c0.b.d.e.b.class));
  }
}
