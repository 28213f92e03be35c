package p1.j.d.e0.k;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A plain stand-in for the remote config's fetch step: records the interval on its handler. */
public class g implements Continuation<Object, Task<Object>> {
    public final k handler;
    public final long interval;

    public g(k handler, long interval) {
        this.handler = handler;
        this.interval = interval;
    }

    @Override
    public Task<Object> then(Task<Object> cached) {
        handler.lastInterval = interval;
        return Tasks.forResult(null);
    }
}
