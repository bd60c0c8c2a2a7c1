/*
 * Holds the current screen state in a MutableStateFlow and exposes the same flow to callers only
 * as a read-only StateFlow. The primary and secondary getters read the flow's latest value on each
 * call and return its current screen and its previous screen respectively.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DefaultScreenStateHolder implements ScreenStateHolder {

    /**
     * The initial state holds an empty map and two null values, so the getters can return null.
     */
    private final MutableStateFlow<ScreenState> mutableState =
            StateFlowKt.MutableStateFlow(new ScreenState(null, MapsKt.emptyMap(), null));

    /**
     * Same object as mutableState, typed as StateFlow so that getState callers cannot emit new
     * values.
     */
    private final StateFlow<ScreenState> state = mutableState;

    @NotNull
    @Override
    public StateFlow<ScreenState> getState() {
        return state;
    }

    @Override
    public ScreenName getSecondaryState() {
        return mutableState.getValue().getPreviousScreen();
    }

    @Override
    public ScreenName getPrimaryState() {
        return mutableState.getValue().getCurrentScreen();
    }

}
