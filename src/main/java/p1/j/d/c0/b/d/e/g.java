package p1.j.d.c0.b.d.e;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

/** The translator's remote config; e records whether the last config fetch succeeded. */
public class g {
  public final p1.j.d.e0.i a;
  public final a b;
  public final zzek c;
  public final zzey d;
  public volatile boolean e;

  public g(p1.j.d.e0.i remoteConfig, a source, zzek logger, zzey metadata) {
    this.a = remoteConfig;
    this.b = source;
    this.c = logger;
    this.d = metadata;
  }

  /** Source of the config's values. */
  public static class a {
  }

  /** Config source backed by the remote config. */
  public static class b extends a {
    public final p1.j.d.e0.i a;

    public b(p1.j.d.e0.i remoteConfig) {
      this.a = remoteConfig;
    }
  }
}
