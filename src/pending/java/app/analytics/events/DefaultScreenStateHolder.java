package app.analytics.events;

import org.jetbrains.annotations.NotNull;

import flow.MutableStateFlow;
import flow.StateFlow;
import flow.StateFlows;

public final class DefaultScreenStateHolder implements ScreenStateHolder {

    private final MutableStateFlow<ScreenState> mutableState =
            StateFlows.mutableStateFlow(new ScreenState(null, null, null, 2, null));

    /**
     * Same object as mutableState, handed out only through the read-only type.
     */
    private final StateFlow<ScreenState> state = mutableState;

    @NotNull
    @Override
    public StateFlow<ScreenState> getState() {
        return state;
    }

    /**
     * Both getters read the flow's value at call time; nothing in this class writes it.
     */
    @Override
    public ScreenName getSecondaryState() {
        return mutableState.getValue().getPreviousScreen();
    }

    @Override
    public ScreenName getPrimaryState() {
        return mutableState.getValue().getCurrentScreen();
    }

}
