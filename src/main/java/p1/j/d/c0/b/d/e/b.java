/*
 * Holds the six collaborators a model file helper is built from; every field is final and set once
 * in the constructor.
 */
package p1.j.d.c0.b.d.e;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzei;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzet;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

/** Model file helper; keeps the components it is built from. */
public class b {
  public final zzei a;
  public final Context b;
  public final zzek c;
  /**
   * The shared remote config, whose e flag records whether the last config fetch succeeded.
   */
  public final g d;
  public final zzey e;
  public final zzet f;

  public b(zzei app, Context context, zzek logger, g config, zzey metadata, zzet downloads) {
    a = app;
    b = context;
    c = logger;
    d = config;
    e = metadata;
    f = downloads;
  }
}
