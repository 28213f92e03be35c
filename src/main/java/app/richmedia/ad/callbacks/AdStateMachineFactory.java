/*
 * Defines the ad lifecycle state machine that the dependency container hands out for rich media
 * ads. Each call builds a new machine that starts in INIT. Each event is then mapped to state
 * lists, where the first state is where the event applies. INITIALISE, ADDED_ON_SCREEN and
 * IMPRESSION move the ad forward one step. CLICK, EXPIRE_TTL, AD_ERROR and DESTROY each have one
 * entry per start state they accept.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.StateMachine;

import java.util.Arrays;

/**
 * Has no fields, so one shared instance can serve every lookup.
 */
public final class AdStateMachineFactory implements ClassFactory<StateMachine> {

    /**
     * Shared instance for registering with the container; get still returns a fresh machine on
     * each call.
     */
    public static final AdStateMachineFactory INSTANCE = new AdStateMachineFactory();

    @Override
    public StateMachine get(DiConstructor diConstructor) {
        // CLICK is registered from both ON_SCREEN and IMPRESSED, so a click counts before or after
        // an impression, and in both lists CLICKED comes before COMPLETE. EXPIRE_TTL and AD_ERROR
        // reach TO_BE_DELETED only from INIT, CREATED or ON_SCREEN. DESTROY from ON_SCREEN leads
        // to CREATED, not to TO_BE_DELETED.
        return new StateMachine.Builder<AdStateMachine.Event, AdStateMachine.State>()
                .setInitialState(AdStateMachine.State.INIT)
                // initialise
                .addTransition(AdStateMachine.Event.INITIALISE, Arrays.asList(AdStateMachine.State.INIT, AdStateMachine.State.CREATED))
                // added on screen
                .addTransition(AdStateMachine.Event.ADDED_ON_SCREEN, Arrays.asList(AdStateMachine.State.CREATED, AdStateMachine.State.ON_SCREEN))
                // impression
                .addTransition(AdStateMachine.Event.IMPRESSION, Arrays.asList(AdStateMachine.State.ON_SCREEN, AdStateMachine.State.IMPRESSED))
                // click
                .addTransition(AdStateMachine.Event.CLICK, Arrays.asList(AdStateMachine.State.ON_SCREEN, AdStateMachine.State.IMPRESSED, AdStateMachine.State.CLICKED, AdStateMachine.State.COMPLETE))
                .addTransition(AdStateMachine.Event.CLICK, Arrays.asList(AdStateMachine.State.IMPRESSED, AdStateMachine.State.CLICKED, AdStateMachine.State.COMPLETE))
                // expire
                .addTransition(AdStateMachine.Event.EXPIRE_TTL, Arrays.asList(AdStateMachine.State.INIT, AdStateMachine.State.TO_BE_DELETED))
                .addTransition(AdStateMachine.Event.EXPIRE_TTL, Arrays.asList(AdStateMachine.State.CREATED, AdStateMachine.State.TO_BE_DELETED))
                .addTransition(AdStateMachine.Event.EXPIRE_TTL, Arrays.asList(AdStateMachine.State.ON_SCREEN, AdStateMachine.State.TO_BE_DELETED))
                // ad error
                .addTransition(AdStateMachine.Event.AD_ERROR, Arrays.asList(AdStateMachine.State.INIT, AdStateMachine.State.TO_BE_DELETED))
                .addTransition(AdStateMachine.Event.AD_ERROR, Arrays.asList(AdStateMachine.State.CREATED, AdStateMachine.State.TO_BE_DELETED))
                .addTransition(AdStateMachine.Event.AD_ERROR, Arrays.asList(AdStateMachine.State.ON_SCREEN, AdStateMachine.State.TO_BE_DELETED))
                // destroy
                .addTransition(AdStateMachine.Event.DESTROY, Arrays.asList(AdStateMachine.State.ON_SCREEN, AdStateMachine.State.CREATED))
                .addTransition(AdStateMachine.Event.DESTROY, Arrays.asList(AdStateMachine.State.IMPRESSED, AdStateMachine.State.TO_BE_DELETED))
                .addTransition(AdStateMachine.Event.DESTROY, Arrays.asList(AdStateMachine.State.COMPLETE, AdStateMachine.State.TO_BE_DELETED))
                .build();
    }

}
