// A plain stand-in for the smaato SDK's state machine. A transition list is a path: on that event the
// machine goes from the path's first state through each following state in turn, telling the listeners
// at each step. Events with no path from the current state are ignored.
package com.smaato.sdk.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateMachine<E, S> {

    public final Map<E, Map<S, List<S>>> transitions;
    public final List<Listener<S>> listeners = new ArrayList<>();
    public S state;

    StateMachine(Map<E, Map<S, List<S>>> transitions, S initialState) {
        this.transitions = transitions;
        this.state = initialState;
    }

    public S getCurrentState() {
        return state;
    }

    public void onEvent(E event) {
        Map<S, List<S>> paths = transitions.get(event);
        List<S> path = paths == null ? null : paths.get(state);
        if (path == null) {
            return;
        }
        for (S next : path) {
            S previous = state;
            state = next;
            // A copy, so listeners may remove themselves while being told
            for (Listener<S> listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(previous, next, null);
            }
        }
    }

    public void addListener(Listener<S> listener) {
        listeners.add(listener);
    }

    public void deleteListener(Listener<S> listener) {
        listeners.remove(listener);
    }

    public interface Listener<S> {
        void onStateChanged(S from, S to, Metadata metadata);
    }

    public static class Builder<E, S> {

        public final Map<E, Map<S, List<S>>> transitions = new HashMap<>();
        public S initialState;

        public Builder<E, S> setInitialState(S state) {
            initialState = state;
            return this;
        }

        public Builder<E, S> addTransition(E event, List<S> path) {
            transitions.computeIfAbsent(event, e -> new HashMap<>()).put(path.get(0), path.subList(1, path.size()));
            return this;
        }

        public StateMachine<E, S> build() {
            return new StateMachine<>(transitions, initialState);
        }
    }
}
