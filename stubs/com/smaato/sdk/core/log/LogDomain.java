// A plain stand-in for the smaato SDK's log domains.
package com.smaato.sdk.core.log;

public enum LogDomain {
    AD
}
