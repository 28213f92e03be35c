// A plain stand-in for the smaato SDK's log layer: the container's logger.
package com.smaato.sdk.core.log;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiLogLayer {

    public static Logger getLoggerFrom(DiConstructor diConstructor) {
        return diConstructor.get(Logger.class);
    }
}
