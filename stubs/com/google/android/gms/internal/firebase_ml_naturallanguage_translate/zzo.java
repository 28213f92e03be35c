package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.Map;

/** A plain stand-in for the translator library's read-only map. */
public final class zzo<K, V> {
    public final Map<K, V> map;

    public zzo(Map<K, V> map) {
        this.map = map;
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public V get(Object key) {
        return map.get(key);
    }
}
