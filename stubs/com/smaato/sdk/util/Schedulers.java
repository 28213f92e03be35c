// A plain stand-in for the smaato SDK's schedulers: the main one runs work on the main looper.
package com.smaato.sdk.util;

import com.smaato.sdk.core.util.Threads;

import java.util.concurrent.Executor;

public class Schedulers {

    public Executor main() {
        return Threads::runOnUi;
    }
}
