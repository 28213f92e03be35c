package p1.j.d.e0;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

/** A plain stand-in for the remote config's step after a successful fetch. */
public final class a {
    /** Ends a successful fetch with an empty result. */
    public static final SuccessContinuation<Object, Void> a = result -> Tasks.forResult(null);
}
