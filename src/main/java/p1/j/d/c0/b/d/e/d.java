package p1.j.d.c0.b.d.e;

/** Model path helper; has no state. */
public class d {
}
