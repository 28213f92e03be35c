// A plain stand-in for the smaato SDK's timer; nothing here calls it.
package com.smaato.sdk.core.util.notifier;

public class Timer {
}
