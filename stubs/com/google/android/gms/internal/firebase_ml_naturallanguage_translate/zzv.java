package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.Map;

/** A plain stand-in for the translator library's small-map helper. */
public final class zzv {

    /** Returns a map of the three key-value pairs. */
    public static <K, V> Map<K, V> zza(K k1, V v1, K k2, V v2, K k3, V v3) {
        return Map.of(k1, v1, k2, v2, k3, v3);
    }
}
