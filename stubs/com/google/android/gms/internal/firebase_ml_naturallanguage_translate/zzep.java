package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.ArrayList;
import java.util.List;

/** A plain stand-in for the translator library's resource registry: records what is registered. */
public class zzep {
    public final List<zzeq> registered = new ArrayList<>();

    public synchronized void zza(zzeq resource) {
        registered.add(resource);
    }

    /** Releases the resource and drops it. */
    public synchronized void zzd(zzeq resource) {
        registered.remove(resource);
        resource.release();
    }
}
