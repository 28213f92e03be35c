package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzed;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzep;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class k implements ComponentFactory {
  public static final ComponentFactory a = new k();

  @Override
  public final Object create(ComponentContainer container) {
    // Argument order must match the c.a constructor: context, provider, logger, request builder,
    // listener registry, metadata, config. The provider is obtained with container.getProvider.
    return new c.a(
        container.get(Context.class),
        container.getProvider(p1.j.d.c0.b.d.e.e.class),
        container.get(zzek.zzb.class).get(3),
        container.get(zzed.class),
        container.get(zzep.class),
        container.get(zzey.class),
        container.get(p1.j.d.c0.b.d.e.g.class));
  }
}
