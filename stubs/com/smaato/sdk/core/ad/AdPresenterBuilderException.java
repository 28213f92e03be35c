// A plain stand-in for the smaato SDK's presenter build failure: an error kind and its cause.
package com.smaato.sdk.core.ad;

public class AdPresenterBuilderException extends Exception {

    public final AdPresenterBuilder.Error errorType;

    public AdPresenterBuilderException(AdPresenterBuilder.Error errorType, Exception cause) {
        super(errorType.name(), cause);
        this.errorType = errorType;
    }
}
