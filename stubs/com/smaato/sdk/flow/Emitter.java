// A plain stand-in for the smaato SDK's flow emitter: one value or an error.
package com.smaato.sdk.flow;

public interface Emitter<T> {
    void onNext(T value);

    void onError(Throwable error);
}
