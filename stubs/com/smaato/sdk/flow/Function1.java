// A plain stand-in for the smaato SDK's one-argument function type; a thrown exception becomes the
// flow's error.
package com.smaato.sdk.flow;

public interface Function1<T, R> {
    R apply(T value) throws Exception;
}
