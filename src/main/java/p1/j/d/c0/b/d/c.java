/*
 * An on-device translator that ties a model descriptor, a native TranslateJni instance and an
 * event logger together. Its loadable is wrapped by the inner class b, so each load logs its
 * duration, whether it was the first load, and any failure status. The factory c.a creates one
 * translator per descriptor key and registers the wrapper with the listener registry. It then logs
 * a creation event and starts a remote config fetch. close() hands the same wrapper back to the
 * registry, and the flag g is shared by all loads of one translator.
 */
package p1.j.d.c0.b.d;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbm;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbx;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzcb;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdx;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzed;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzek;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzep;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzeq;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Provider;
import com.google.firebase.ml.naturallanguage.translate.internal.TranslateJni;

import java.io.Closeable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import p1.j.d.c0.b.d.e.e;

/**
 * On-device translator backed by {@link TranslateJni}; model loads are timed and logged.
 */
@Deprecated
public class c implements Closeable {

  /**
   * Descriptor whose model proto is attached to every creation and load event.
   */
  public final d a;
  /**
   * The wrapper around c. The same instance is passed to e.zza in create and to e.zzd in close.
   */
  public final zzeq f;
  public final Provider<e> b;
  public final TranslateJni c;
  public final zzek d;
  public final zzep e;
  /**
   * Starts true; the first zzdj call flips it with getAndSet, so only one load is ever reported as
   * the first, even when loads run concurrently.
   */
  public final AtomicBoolean g;

  public c(
      d descriptor,
      Provider<e> modelProvider,
      TranslateJni jni,
      zzek logger,
      zzed requestBuilder,
      zzep listenerRegistry) {
    this.a = descriptor;
    this.b = modelProvider;
    this.c = jni;
    this.d = logger;
    this.e = listenerRegistry;
    // Must follow the assignment of this.c, because the wrapper is built around it. As an inner
    // class, the wrapper reads this translator's a, d and g when a load runs.
    f = new b(this.c);
    g = new AtomicBoolean(true);
  }

  @Override
  public void close() {
    // Hands the wrapper to the registry rather than releasing the native loadable directly.
    e.zzd(f);
  }

  /** Factory that creates {@link c} instances. */
  @KeepForSdk
  public static class a extends zzdx {

    public final Context a;
    public final Provider<e> b;
    public final zzek c;
    public final zzed d;
    public final zzep e;
    public final zzey f;
    public final p1.j.d.c0.b.d.e.g g;

    public a(
        Context context,
        Provider<e> modelProvider,
        zzek logger,
        zzed requestBuilder,
        zzep listenerRegistry,
        zzey metadata,
        p1.j.d.c0.b.d.e.g config) {
      this.a = context;
      this.b = modelProvider;
      this.c = logger;
      this.d = requestBuilder;
      this.e = listenerRegistry;
      this.f = metadata;
      this.g = config;
    }

    @Override
    @KeepForSdk
    public final Object get(Object key) {
      // Casting to d makes a key of the wrong type fail before the super lookup.
      return super.get((d) key);
    }

    /** Create a {@link c}, log its creation and request a remote config fetch. */
    @Override
    public final Object create(Object key) {
      d md = (d) key;
      Objects.requireNonNull(md);

      // Both language arguments are a.b(0), which is "af" from the table.
      TranslateJni jni =
          new TranslateJni(
              a,
              g,
              f,
              p1.j.d.c0.b.d.a.b(0),
              p1.j.d.c0.b.d.a.b(0));
      c translator =
          new c(md, b, jni, c, d, e);
      // Registers the wrapper, not the raw TranslateJni, so loads triggered through the registry
      // are timed and logged.
      e.zza(translator.f);

      zzbm.zzaf loadStatus = zzbm.zzaf.zzbq();
      // The creation event carries the descriptor's model proto and a status from zzbq(), logged
      // under ON_DEVICE_TRANSLATOR_CREATE.
      zzbm.zzbe.zzb modelBuilder =
          zzbm.zzbe.zzcz()
              .zzb(translator.a.a())
              .zzb(loadStatus);

      translator.d.zza(zzbm.zzad.zzbm().zza(modelBuilder), zzcb.ON_DEVICE_TRANSLATOR_CREATE);

      // Requests a remote config fetch, honouring the stored minimum fetch interval.
      p1.j.d.e0.k.k fetchHandler = g.a.e;
      // Reads the stored interval and falls back to k.j when the key is absent.
      long minimumFetchInterval =
          fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", p1.j.d.e0.k.k.j);
      // Chains f.b(), then a continuation on executor c that takes the interval, then e0.a.a on
      // success.
      Task fetchTask =
          fetchHandler.f.b()
              .continueWithTask(
                  fetchHandler.c, new p1.j.d.e0.k.g(fetchHandler, minimumFetchInterval))
              .onSuccessTask(p1.j.d.e0.a.a);
      if (fetchTask != null) {
        fetchTask.continueWith(new p1.j.d.c0.b.d.e.a(g));
      }
      // Returned whether or not a fetch task was obtained. The fetch completes asynchronously and
      // does not delay creation.
      return translator;
    }
  }

  /** Wraps a loader and logs every load with its duration and outcome. */
  public final class b implements zzeq {
    public final zzeq a;

    public b(zzeq loadable) {
      a = loadable;
    }

    @Override
    public final void release() {
      a.release();
    }

    @Override
    public final void zzdj() throws p1.j.d.c0.a.a {
      // elapsedRealtime is unaffected by wall-clock changes, so durations stay correct.
      long elapsedRealtime = SystemClock.elapsedRealtime();
      boolean isFirstLoad = c.this.g.getAndSet(false);

      zzbm.zzaf.zza statusBuilder = zzbm.zzaf.zzbp().zzd(isFirstLoad);
      zzbm.zzbe.zzb modelBuilder = zzbm.zzbe.zzcz().zzb(c.this.a.a());

      try {
        a.zzdj();
      } catch (Exception exception) {
        // Any exception from the load is marked UNKNOWN_ERROR.
        statusBuilder.zza(zzbx.UNKNOWN_ERROR);

        // A native status code is recorded only when the cause is a TranslateJni.b.
        if (exception.getCause() instanceof TranslateJni.b) {
          int status = ((TranslateJni.b) exception.getCause()).a;
          modelBuilder.zzm(status);
        }

        // Rethrown so the caller sees the failure. The finally block still logs it.
        throw exception;
      } finally {
        // Runs on both success and failure, so each load emits one ON_DEVICE_TRANSLATOR_LOAD
        // event. For example, a start at 1000 ms and an end at 1250 ms records 250.
        zzbm.zzbe.zzb loadEvent = modelBuilder.zza(
            statusBuilder.zza(SystemClock.elapsedRealtime() - elapsedRealtime));

        c.this.d.zza(
            zzbm.zzad.zzbm().zza(loadEvent),
            zzcb.ON_DEVICE_TRANSLATOR_LOAD);
      }
    }
  }
}
