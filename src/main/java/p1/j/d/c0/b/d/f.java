package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzeu;

import p1.j.d.q.e;

/**
 * Factory for creating {@link zzeu}.
 */
public final class f implements p1.j.d.q.g {
  public static final p1.j.d.q.g a = new f();

  @Override
  public final Object create(e container) {
    // Container factory that builds a zzeu from the container's Context.
    return new zzeu(container.a(Context.class));
  }
}
