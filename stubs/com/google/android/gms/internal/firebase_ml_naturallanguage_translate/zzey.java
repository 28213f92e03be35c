package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's metadata, built from the app-level component. */
public class zzey {
    public final zzei app;

    public zzey(zzei app) {
        this.app = app;
    }
}
