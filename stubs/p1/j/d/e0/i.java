package p1.j.d.e0;

/** A plain stand-in for the remote config: holds its fetch handler. */
public class i {
    public final p1.j.d.e0.k.k e;

    public i(p1.j.d.e0.k.k fetchHandler) {
        e = fetchHandler;
    }
}
