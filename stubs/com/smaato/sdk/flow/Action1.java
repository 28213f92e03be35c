// A plain stand-in for the smaato SDK's one-argument action type.
package com.smaato.sdk.flow;

public interface Action1<T> {
    void invoke(T value);
}
