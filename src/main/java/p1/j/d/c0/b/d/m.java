package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

import p1.j.d.q.e;

public final class m implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new m();

  @Override
  public final Object create(e container) {
    // Builds the config whose a.e fetch handler c.a.create() reads. The order is remote config,
    // g.a, logger, metadata.
    return new p1.j.d.c0.b.d.e.g(
        container.a(p1.j.d.e0.i.class),
        container.a(p1.j.d.c0.b.d.e.g.a.class),
        container.a(zzek.zzb.class).get(3),
        container.a(zzey.class));
  }
}
