package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's logged event types. */
public enum zzcb {
    ON_DEVICE_TRANSLATOR_CREATE,
    ON_DEVICE_TRANSLATOR_LOAD
}
