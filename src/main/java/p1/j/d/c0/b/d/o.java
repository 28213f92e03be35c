package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzei;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzet;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

import p1.j.d.q.e;

public final class o implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new o();

  @Override
  public final Object create(e container) {
    // Arguments follow the e.b constructor order: zzei, Context, logger, config e.g, metadata,
    // zzet. The logger uses the same zzek.zzb.get(3) lookup as the other factories.
    return new p1.j.d.c0.b.d.e.b(
        container.a(zzei.class),
        container.a(Context.class),
        container.a(zzek.zzb.class).get(3),
        container.a(p1.j.d.c0.b.d.e.g.class),
        container.a(zzey.class),
        container.a(zzet.class));
  }
}
