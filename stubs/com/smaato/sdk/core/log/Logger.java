// A plain stand-in for the smaato SDK's logger: it writes to the Android log, tagged with the domain.
package com.smaato.sdk.core.log;

import android.util.Log;

public class Logger {

    public void debug(LogDomain domain, String message, Object... args) {
        Log.d(domain.name(), String.format(message, args));
    }

    public void info(LogDomain domain, String message, Object... args) {
        Log.i(domain.name(), String.format(message, args));
    }

    public void error(LogDomain domain, String message, Object... args) {
        Log.e(domain.name(), String.format(message, args));
    }

    public void error(LogDomain domain, Throwable error, String message, Object... args) {
        Log.e(domain.name(), String.format(message, args), error);
    }
}
