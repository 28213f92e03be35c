package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's download helper (passed along, never called). */
public class zzet {
}
