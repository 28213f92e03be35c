// A plain stand-in for the smaato SDK's ad request; nothing here reads its contents.
package com.smaato.sdk.core.api;

public class ApiAdRequest {
}
