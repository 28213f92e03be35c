/*
 * Component factory that builds an e.f from two container values: the zzek logger at index 3 of
 * the zzek.zzb instance, and the container's e.e instance.
 */
package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class i implements ComponentFactory {
  public static final ComponentFactory a = new i();

  @Override
  public final Object create(ComponentContainer container) {
    return new p1.j.d.c0.b.d.e.f(
        container.get(zzek.zzb.class).get(3), container.get(p1.j.d.c0.b.d.e.e.class));
  }
}
