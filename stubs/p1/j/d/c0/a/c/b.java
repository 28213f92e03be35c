package p1.j.d.c0.a.c;

import com.google.firebase.inject.Provider;

/** A plain stand-in for the ML library's model manager. */
public class b {

    /** Pairs a model class with the provider of its manager. */
    public static class a {
        public final Class<?> modelClass;
        public final Provider<?> manager;

        public a(Class<?> modelClass, Provider<?> manager) {
            this.modelClass = modelClass;
            this.manager = manager;
        }
    }
}
