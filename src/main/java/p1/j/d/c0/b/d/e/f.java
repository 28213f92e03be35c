package p1.j.d.c0.b.d.e;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;

/** The translate model manager; keeps its logger and model files. */
public class f {
  public final zzek a;
  public final e b;

  public f(zzek logger, e models) {
    a = logger;
    b = models;
  }
}
