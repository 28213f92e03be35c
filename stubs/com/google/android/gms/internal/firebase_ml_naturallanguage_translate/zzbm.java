/*
 * Builds plain records by setting public fields: each nested builder creates its object up front,
 * and every setter writes into it and returns the builder for chaining. zzad.zza.zza and
 * zzbe.zzb.zza keep the object that the given builder holds rather than a copy, so later calls on
 * that builder still change the stored record.
 */
package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/**
 * A plain stand-in for the translator library's log messages: each builder keeps the values it is
 * given in public fields.
 */
public final class zzbm {

    /** A log event: the model it is about. */
    public static final class zzad {
        public zzbe model;

        public static zza zzbm() {
            return new zza();
        }

        public static final class zza {
            public final zzad event = new zzad();

            public zza zza(zzbe.zzb model) {
                event.model = model.model;
                return this;
            }
        }
    }

    /** A load status: first load or not, error, duration in milliseconds. */
    public static final class zzaf {
        public boolean firstLoad;
        public zzbx error;
        public long millis;

        /** The default status. */
        public static zzaf zzbq() {
            return new zzaf();
        }

        public static zza zzbp() {
            return new zza();
        }

        public static final class zza {
            public final zzaf status = new zzaf();

            public zza zzd(boolean firstLoad) {
                status.firstLoad = firstLoad;
                return this;
            }

            public zza zza(zzbx error) {
                status.error = error;
                return this;
            }

            public zza zza(long millis) {
                status.millis = millis;
                return this;
            }
        }
    }

    /** A model's entry: its languages, load status and engine status code. */
    public static final class zzbe {
        public zzbi languages;
        public zzaf status;
        public int engineStatus;

        public static zzb zzcz() {
            return new zzb();
        }

        public static final class zzb {
            public final zzbe model = new zzbe();

            public zzb zzb(zzbi languages) {
                model.languages = languages;
                return this;
            }

            public zzb zzb(zzaf status) {
                model.status = status;
                return this;
            }

            public zzb zza(zzaf.zza status) {
                model.status = status.status;
                return this;
            }

            public zzb zzm(int engineStatus) {
                model.engineStatus = engineStatus;
                return this;
            }
        }
    }

    /** A model's languages. */
    public static final class zzbi {
        public String source;
        public String target;

        public static zza zzdh() {
            return new zza();
        }

        public static final class zza {
            public final zzbi languages = new zzbi();

            public zza zzv(String source) {
                languages.source = source;
                return this;
            }

            public zza zzw(String target) {
                languages.target = target;
                return this;
            }

            public zzbi zzhs() {
                return languages;
            }
        }
    }
}
