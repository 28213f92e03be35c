package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's logged error codes. */
public enum zzbx {
    UNKNOWN_ERROR
}
