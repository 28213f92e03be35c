// A plain stand-in for the smaato SDK's ad interactor base: the listener types it hands out.
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.deeplink.UrlLauncher;

public class AdInteractor {

    public interface TtlListener {
        void onTTLExpired(AdInteractor adInteractor);
    }

    /** Told whether a clicked URL could be resolved into something to launch. */
    public interface UrlResolveListener {
        void onSuccess(UrlLauncher urlLauncher);

        void onError();
    }
}
