/*
 * Declares one accessor that returns a non-null path string.
 */
package route;

import org.jetbrains.annotations.NotNull;

public interface RouteProvider {
    @NotNull
    String getPath();
}
