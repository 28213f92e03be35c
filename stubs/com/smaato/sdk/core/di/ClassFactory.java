// A plain stand-in for the smaato SDK's DI factory type.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
