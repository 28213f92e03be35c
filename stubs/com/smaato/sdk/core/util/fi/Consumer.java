// A plain stand-in for the smaato SDK's consumer type.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
