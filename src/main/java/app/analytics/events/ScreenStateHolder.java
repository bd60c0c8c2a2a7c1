/*
 * Contract for exposing screen state as a StateFlow, along with direct reads of the primary and
 * secondary screens.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

public interface ScreenStateHolder {

    @NotNull StateFlow<ScreenState> getState();

    ScreenName getSecondaryState();

    ScreenName getPrimaryState();
}
