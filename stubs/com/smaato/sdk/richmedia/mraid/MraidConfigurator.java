// A plain stand-in for the smaato SDK's MRAID configurator; nothing here calls it.
package com.smaato.sdk.richmedia.mraid;

public class MraidConfigurator {
}
