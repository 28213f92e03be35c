package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's app-level component (passed along, never called). */
public class zzei {
}
