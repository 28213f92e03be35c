package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;

import p1.j.d.q.e;

public final class i implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new i();

  @Override
  public final Object create(e container) {
    // The logger comes from zzek.zzb.get(3), the same lookup that k, m and o use.
    return new p1.j.d.c0.b.d.e.f(
        container.a(zzek.zzb.class).get(3), container.a(p1.j.d.c0.b.d.e.e.class));
  }
}
