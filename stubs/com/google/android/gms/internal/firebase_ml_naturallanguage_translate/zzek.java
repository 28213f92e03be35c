package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A plain stand-in for the translator library's event logger: records every event it gets. */
public class zzek {
    public final List<zzbm.zzad> events = new ArrayList<>();
    public final List<zzcb> types = new ArrayList<>();

    public synchronized void zza(zzbm.zzad.zza event, zzcb type) {
        events.add(event.event);
        types.add(type);
    }

    /** Hands out one logger per key. */
    public static class zzb {
        public final Map<Integer, zzek> loggers = new HashMap<>();

        public synchronized zzek get(int key) {
            return loggers.computeIfAbsent(key, k -> new zzek());
        }
    }
}
