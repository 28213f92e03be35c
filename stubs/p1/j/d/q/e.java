package p1.j.d.q;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in for the component library's container: hands out what was registered, either an
 * object put in components, or one built once by the factory put in factories.
 */
public class e {
    public final Map<Class<?>, Object> components = new HashMap<>();
    public final Map<Class<?>, g> factories = new HashMap<>();

    /** Returns the component of the type, building it with its factory on first use. */
    public synchronized <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            g factory = factories.get(type);
            if (factory == null) {
                throw new IllegalArgumentException("Not registered: " + type.getName());
            }
            component = factory.create(this);
            components.put(type, component);
        }
        return type.cast(component);
    }

    /** Returns a provider that gets the component when asked. */
    public <T> Provider<T> d(Class<T> type) {
        return () -> a(type);
    }
}
