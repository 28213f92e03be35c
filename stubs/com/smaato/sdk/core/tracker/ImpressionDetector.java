// A plain stand-in for the smaato SDK's impression detector: entering IMPRESSED calls its callback.
package com.smaato.sdk.core.tracker;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;

public class ImpressionDetector implements StateMachine.Listener<AdStateMachine.State> {

    public Callback callback;

    public void setOnImpressionStateDetectedCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStateChanged(AdStateMachine.State from, AdStateMachine.State to, Metadata metadata) {
        if (to == AdStateMachine.State.IMPRESSED && callback != null) {
            callback.onImpressionStateDetected();
        }
    }

    public interface Callback {
        void onImpressionStateDetected();
    }
}
