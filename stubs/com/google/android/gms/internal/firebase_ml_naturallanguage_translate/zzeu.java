package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import android.content.Context;

/** A plain stand-in for the translator library's context holder. */
public class zzeu {
    public final Context context;

    public zzeu(Context context) {
        this.context = context;
    }
}
