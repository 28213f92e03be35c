// A plain stand-in for the smaato SDK's presenter builder: its error kinds and its listener.
package com.smaato.sdk.core.ad;

public interface AdPresenterBuilder {

    enum Error {
        GENERIC, INVALID_RESPONSE
    }

    interface Listener {
        void onAdPresenterBuildSuccess(AdPresenterBuilder builder, AdPresenter adPresenter);

        void onAdPresenterBuildError(AdPresenterBuilder builder, AdPresenterBuilderException error);
    }
}
