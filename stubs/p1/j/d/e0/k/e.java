package p1.j.d.e0.k;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A plain stand-in for the remote config's cache of fetched configs: it holds none. */
public class e {

    /** Reads the cached config: there is none. */
    public Task<Object> b() {
        return Tasks.forResult(null);
    }
}
