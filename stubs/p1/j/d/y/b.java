package p1.j.d.y;

/** A plain stand-in for the component library's provider: gives its value when asked. */
public interface b<T> {
    T get();
}
