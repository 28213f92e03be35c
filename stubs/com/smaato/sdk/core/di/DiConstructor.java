// A plain stand-in for the smaato SDK's DI container: each lookup runs the factory registered under
// that name and type.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public class DiConstructor {

    public final Map<String, ClassFactory<?>> factories = new HashMap<>();

    public <T> void register(String name, Class<T> type, ClassFactory<? extends T> factory) {
        factories.put(name + "/" + type.getName(), factory);
    }

    public <T> T get(Class<T> type) {
        return get(null, type);
    }

    public <T> T get(String name, Class<T> type) {
        ClassFactory<?> factory = factories.get(name + "/" + type.getName());
        if (factory == null) {
            throw new IllegalStateException("Nothing registered for " + name + "/" + type.getName());
        }
        return type.cast(factory.get(this));
    }
}
