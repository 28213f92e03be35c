// A plain stand-in for the smaato SDK's function type.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T value);
}
