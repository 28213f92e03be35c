// A plain stand-in for the smaato SDK's state change metadata.
package com.smaato.sdk.core.util;

public class Metadata {
}
