package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.HashMap;
import java.util.Map;

/** A plain stand-in for the translator library's keyed cache: creates each value once per key. */
public abstract class zzdx {
    public final Map<Object, Object> values = new HashMap<>();

    /** Returns the value cached for the key, creating it on first use. */
    public Object get(Object key) {
        synchronized (values) {
            Object value = values.get(key);
            if (value == null) {
                value = create(key);
                values.put(key, value);
            }
            return value;
        }
    }

    public abstract Object create(Object key);
}
