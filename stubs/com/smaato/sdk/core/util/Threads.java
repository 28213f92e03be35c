// A plain stand-in for the smaato SDK's thread helper: posts work to the main looper.
package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

public final class Threads {

    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
