// A plain stand-in for the smaato SDK's ad quality reporter; nothing here calls it.
package com.smaato.sdk.core.violationreporter;

public class AdQualityViolationReporter {
}
