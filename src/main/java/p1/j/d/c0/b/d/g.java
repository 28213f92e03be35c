package p1.j.d.c0.b.d;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzei;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

import p1.j.d.q.e;

public final class g implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new g();

  @Override
  public final Object create(e container) {
    // Container factory that builds a zzey from the container's zzei.
    return new zzey(container.a(zzei.class));
  }
}
