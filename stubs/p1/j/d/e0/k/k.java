package p1.j.d.e0.k;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A plain stand-in for the remote config's fetch handler. There is no config server: it records
 * the minimum interval of the last fetch asked for.
 */
public class k {
    /** The default minimum fetch interval, in seconds. */
    public static final long j = TimeUnit.HOURS.toSeconds(12);

    /** Runs fetch steps on the calling thread. */
    public final Executor c = Runnable::run;
    public final e f = new e();
    public final n h;
    /** The minimum interval of the last fetch asked for; -1 before any. */
    public long lastInterval = -1;

    public k(Context context) {
        h = new n(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    }
}
