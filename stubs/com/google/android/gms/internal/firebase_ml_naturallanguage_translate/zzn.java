package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A plain stand-in for the builder of the translator library's read-only map. */
public final class zzn<K, V> {
    public final Map<K, V> map = new LinkedHashMap<>();

    /** Adds one entry. */
    public zzn<K, V> zzb(K key, V value) {
        map.put(key, value);
        return this;
    }

    /** Builds the read-only map. */
    public zzo<K, V> zza() {
        return new zzo<>(Collections.unmodifiableMap(new LinkedHashMap<>(map)));
    }
}
