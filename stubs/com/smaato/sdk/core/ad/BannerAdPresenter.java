// A plain stand-in for the smaato SDK's banner presenter and its listener.
package com.smaato.sdk.core.ad;

public interface BannerAdPresenter extends AdPresenter {

    interface Listener extends AdPresenter.Listener<BannerAdPresenter> {
        void onAdExpanded(BannerAdPresenter presenter);

        void onAdUnload(BannerAdPresenter presenter);
    }
}
