/*
 * Getter-only contract supplying a startup reporter and a startup tracker.
 */
package di;

import startup.StartupReporter;
import startuptracking.StartupTracker;

public interface StartupComponent {
    StartupReporter getStartupReporter();

    StartupTracker getStartupTracker();
}
