/*
 * Component factory that builds e.b from six container values: zzei, the Context, the logger at
 * index 3 of zzek.zzb, the e.g config, zzey metadata and zzet. The e.g and zzey values are the
 * types built by factories m and g. Arguments are passed in the order the e.b constructor takes
 * them.
 */
package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzei;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzet;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class o implements ComponentFactory {
  public static final ComponentFactory a = new o();

  @Override
  public final Object create(ComponentContainer container) {
    return new p1.j.d.c0.b.d.e.b(
        container.get(zzei.class),
        container.get(Context.class),
        container.get(zzek.zzb.class).get(3),
        container.get(p1.j.d.c0.b.d.e.g.class),
        container.get(zzey.class),
        container.get(zzet.class));
  }
}
