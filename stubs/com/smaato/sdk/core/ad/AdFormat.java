// A plain stand-in for the smaato SDK's ad format names.
package com.smaato.sdk.core.ad;

public enum AdFormat {
    INTERSTITIAL
}
