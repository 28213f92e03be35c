/*
 * Component factory with no dependencies; each create call returns a new e.d instance.
 */
package p1.j.d.c0.b.d;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class l implements ComponentFactory {
  public static final ComponentFactory a = new l();

  @Override
  public final Object create(ComponentContainer container) {
    return new p1.j.d.c0.b.d.e.d();
  }
}
