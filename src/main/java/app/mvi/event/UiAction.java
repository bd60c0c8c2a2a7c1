/*
 * Abstract base for external UI events, grouped into six abstract kinds (navigate, select, retry,
 * dismiss, submit, refresh) that concrete actions extend.
 */
package app.mvi.event;

import app.viewmodel.ExternalEvent;

public abstract class UiAction implements ExternalEvent {

    public static abstract class Navigate extends UiAction {
    }

    public static abstract class Select extends UiAction {
    }

    public static abstract class Retry extends UiAction {
    }

    public static abstract class Dismiss extends UiAction {
    }

    public static abstract class Submit extends UiAction {
    }

    public static abstract class Refresh extends UiAction {
    }
}
