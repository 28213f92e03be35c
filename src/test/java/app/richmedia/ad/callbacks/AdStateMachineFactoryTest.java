/*
 * Checks the ad state machine built by AdStateMachineFactory against a transition table. For each
 * row, reach replays the listed events on a new machine to get into the row's state. Then each
 * Event is fired on a fresh machine in that state while a listener records every state it enters,
 * and the recorded names, joined by commas, are compared with the table entry at that event's
 * ordinal.
 */
package app.richmedia.ad.callbacks;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.core.ad.AdStateMachine.Event;
import com.smaato.sdk.core.ad.AdStateMachine.State;
import com.smaato.sdk.core.util.StateMachine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdStateMachineFactoryTest {

    // State, the events that reach it from INIT, then the states passed on each Event in declaration
    // order (INITIALISE ADDED_ON_SCREEN IMPRESSION CLICK EXPIRE_TTL AD_ERROR DESTROY), joined by ","; "-" = ignored
    static final String[][] TABLE = {
            {"INIT", "", "CREATED - - - TO_BE_DELETED TO_BE_DELETED -"},
            {"CREATED", "INITIALISE", "- ON_SCREEN - - TO_BE_DELETED TO_BE_DELETED -"},
            {"ON_SCREEN", "INITIALISE ADDED_ON_SCREEN", "- - IMPRESSED IMPRESSED,CLICKED,COMPLETE TO_BE_DELETED TO_BE_DELETED CREATED"},
            {"IMPRESSED", "INITIALISE ADDED_ON_SCREEN IMPRESSION", "- - - CLICKED,COMPLETE - - TO_BE_DELETED"},
            {"COMPLETE", "INITIALISE ADDED_ON_SCREEN IMPRESSION CLICK", "- - - - - - TO_BE_DELETED"},
            {"TO_BE_DELETED", "AD_ERROR", "- - - - - - -"},
    };

    @SuppressWarnings("unchecked")
    static StateMachine<Event, State> reach(String path) {
        // Each get returns a new machine starting in INIT; null is passed as the argument.
        StateMachine<Event, State> machine = AdStateMachineFactory.INSTANCE.get(null);
        for (String event : path.split(" ")) {
            // Splitting an empty path gives one empty string, which is skipped so the machine
            // stays in INIT.
            if (!event.isEmpty()) {
                machine.onEvent(Event.valueOf(event));
            }
        }
        return machine;
    }

    @Test
    public void everyEventFromEveryStateFollowsTheTable() {
        for (String[] row : TABLE) {
            assertEquals(State.valueOf(row[0]), reach(row[1]).getCurrentState());
            // Indexed by Event ordinal, so the columns must follow the enum's declaration order;
            // e.g. CLICK from ON_SCREEN passes IMPRESSED, CLICKED and COMPLETE.
            String[] expected = row[2].split(" ");
            for (Event event : Event.values()) {
                // A fresh machine per event keeps one event's transition from changing the start
                // state of the next.
                StateMachine<Event, State> machine = reach(row[1]);
                List<String> passed = new ArrayList<>();
                machine.addListener((from, to, metadata) -> passed.add(to.name()));
                machine.onEvent(event);
                String want = expected[event.ordinal()];
                // A dash means the event causes no transition, so nothing may be recorded.
                assertEquals(row[0] + " + " + event, want.equals("-") ? "" : want, String.join(",", passed));
            }
        }
    }

    @Test
    public void eachCallBuildsASeparateMachine() {
        // Advancing one machine and then building another shows the machines share no state.
        StateMachine<Event, State> first = reach("INITIALISE");
        assertEquals(State.INIT, reach("").getCurrentState());
        assertEquals(State.CREATED, first.getCurrentState());
    }
}
