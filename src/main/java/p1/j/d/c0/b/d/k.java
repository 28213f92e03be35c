package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzed;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzep;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

import p1.j.d.q.e;

public final class k implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new k();

  @Override
  public final Object create(e container) {
    // Argument order must match the c.a constructor: context, provider, logger, request builder,
    // listener registry, metadata, config. The provider is obtained with container.d.
    return new c.a(
        container.a(Context.class),
        container.d(p1.j.d.c0.b.d.e.e.class),
        container.a(zzek.zzb.class).get(3),
        container.a(zzed.class),
        container.a(zzep.class),
        container.a(zzey.class),
        container.a(p1.j.d.c0.b.d.e.g.class));
  }
}
