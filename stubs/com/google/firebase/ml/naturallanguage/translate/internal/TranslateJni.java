package com.google.firebase.ml.naturallanguage.translate.internal;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzeq;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzey;

/**
 * A plain stand-in for the translator's native engine: a load succeeds, or fails with the engine
 * status set in failStatus; it has no translation of its own.
 */
public class TranslateJni implements zzeq {
    /** Engine status that loads fail with; 0 lets them succeed. */
    public int failStatus;
    public boolean loaded;

    public TranslateJni(Context context, p1.j.d.c0.b.d.e.g config, zzey metadata, String source, String target) {
    }

    @Override
    public void zzdj() throws p1.j.d.c0.a.a {
        if (failStatus != 0) {
            throw new p1.j.d.c0.a.a("Couldn't load the translate model", new b(failStatus));
        }
        loaded = true;
    }

    @Override
    public void release() {
        loaded = false;
    }

    /** The engine's failure with its status code. */
    public static class b extends Exception {
        public final int a;

        public b(int status) {
            super("Engine status " + status);
            a = status;
        }
    }
}
