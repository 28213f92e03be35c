package app.richmedia.ad.callbacks;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.core.ad.AdStateMachine.Event;
import com.smaato.sdk.core.ad.AdStateMachine.State;
import com.smaato.sdk.core.util.StateMachine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdStateMachineFactoryTest {

    // State, the events that reach it from INIT, then the state after each Event in declaration
    // order (INITIALISE ADDED_ON_SCREEN IMPRESSION CLICK EXPIRE_TTL AD_ERROR DESTROY); "-" = ignored
    static final String[][] TABLE = {
            {"INIT", "", "CREATED - - - TO_BE_DELETED TO_BE_DELETED -"},
            {"CREATED", "INITIALISE", "- ON_SCREEN - - TO_BE_DELETED TO_BE_DELETED -"},
            {"ON_SCREEN", "INITIALISE ADDED_ON_SCREEN", "- - IMPRESSED IMPRESSED TO_BE_DELETED TO_BE_DELETED CREATED"},
            {"IMPRESSED", "INITIALISE ADDED_ON_SCREEN IMPRESSION", "- - - CLICKED - - TO_BE_DELETED"},
            {"CLICKED", "INITIALISE ADDED_ON_SCREEN IMPRESSION CLICK", "- - - COMPLETE - - -"},
            {"COMPLETE", "INITIALISE ADDED_ON_SCREEN IMPRESSION CLICK CLICK", "- - - - - - TO_BE_DELETED"},
            {"TO_BE_DELETED", "AD_ERROR", "- - - - - - -"},
    };

    @SuppressWarnings("unchecked")
    static StateMachine<Event, State> reach(String path) {
        StateMachine<Event, State> machine = AdStateMachineFactory.INSTANCE.get(null);
        for (String event : path.split(" ")) {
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
            String[] expected = row[2].split(" ");
            for (Event event : Event.values()) {
                StateMachine<Event, State> machine = reach(row[1]);
                List<String> moves = new ArrayList<>();
                machine.addListener((from, to, metadata) -> moves.add(from + ">" + to));
                machine.onEvent(event);
                String want = expected[event.ordinal()];
                String message = row[0] + " + " + event;
                assertEquals(message, want.equals("-") ? row[0] : want, machine.getCurrentState().name());
                assertEquals(message, want.equals("-") ? 0 : 1, moves.size());
            }
        }
    }

    @Test
    public void eachCallBuildsASeparateMachine() {
        StateMachine<Event, State> first = reach("INITIALISE");
        assertEquals(State.INIT, reach("").getCurrentState());
        assertEquals(State.CREATED, first.getCurrentState());
    }
}
