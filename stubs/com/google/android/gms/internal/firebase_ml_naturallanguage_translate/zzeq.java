package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** A plain stand-in for the translator library's loadable resource. */
public interface zzeq {
    void release();

    /** Loads the resource. */
    void zzdj() throws p1.j.d.c0.a.a;
}
