package p1.j.d.c0.a;

/** A plain stand-in for the ML library's checked exception. */
public class a extends Exception {

    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
