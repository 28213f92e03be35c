package p1.j.d.c0.a.c;

/** A plain stand-in for the ML library's model base class: models of one class are equal by name. */
public abstract class c {

    /** The model's name. */
    public abstract String a();

    /** The model's type. */
    public abstract String b();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && a().equals(((c) obj).a());
    }

    @Override
    public int hashCode() {
        return a().hashCode();
    }
}
