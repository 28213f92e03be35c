package p1.j.d.c0.a.c;

/** A plain stand-in for the ML library's model manager. */
public class b {

    /** Pairs a model class with the provider of its manager. */
    public static class a {
        public final Class<?> modelClass;
        public final p1.j.d.y.b<?> manager;

        public a(Class<?> modelClass, p1.j.d.y.b<?> manager) {
            this.modelClass = modelClass;
            this.manager = manager;
        }
    }
}
