// A plain stand-in for the smaato SDK's one-time action factory; nothing here calls it.
package com.smaato.sdk.core.util;

public class OneTimeActionFactory {
}
