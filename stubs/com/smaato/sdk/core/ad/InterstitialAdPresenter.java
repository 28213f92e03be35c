// A plain stand-in for the smaato SDK's interstitial presenter and its listener.
package com.smaato.sdk.core.ad;

public interface InterstitialAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<InterstitialAdPresenter> {
        void onClose(InterstitialAdPresenter presenter);
    }
}
