/*
 * Declares a single method that yields a request body as a J_2.
 */
package app.network.http;

import okio.J_2;

public interface BodyProvider {
    J_2 body();
}
