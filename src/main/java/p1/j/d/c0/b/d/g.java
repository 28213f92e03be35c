/*
 * Component factory that builds a new zzey from the container's zzei instance on each create call.
 * The static field a holds the single factory object.
 */
package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzei;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class g implements ComponentFactory {
  public static final ComponentFactory a = new g();

  @Override
  public final Object create(ComponentContainer container) {
    return new zzey(container.get(zzei.class));
  }
}
