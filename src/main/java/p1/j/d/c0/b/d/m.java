/*
 * Component factory that builds e.g from the remote config instance, e.g.a, a logger and zzey
 * metadata.
 */
package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class m implements ComponentFactory {
  public static final ComponentFactory a = new m();

  @Override
  public final Object create(ComponentContainer container) {
    // Index 3 selects the same logger entry that factories i, k and o take from zzek.zzb.
    return new p1.j.d.c0.b.d.e.g(
        container.get(p1.j.d.e0.i.class),
        container.get(p1.j.d.c0.b.d.e.g.a.class),
        container.get(zzek.zzb.class).get(3),
        container.get(zzey.class));
  }
}
