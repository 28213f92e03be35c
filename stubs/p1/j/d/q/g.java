package p1.j.d.q;

/** A plain stand-in for the component library's factory: builds a component from the container. */
public interface g {
    Object create(e container);
}
