// A plain stand-in for the smaato SDK's ad presenter and the events its listener hears.
package com.smaato.sdk.core.ad;

public interface AdPresenter {

    interface Listener<P extends AdPresenter> {
        void onAdClicked(P presenter);

        void onAdError(P presenter);

        void onAdImpressed(P presenter);

        void onTTLExpired(P presenter);
    }
}
