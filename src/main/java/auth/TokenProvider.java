/*
 * Asynchronous source of a token and an id, each returned as a Play services Task.
 */
package auth;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task fetchToken(boolean refresh);

    Task getId();
}
