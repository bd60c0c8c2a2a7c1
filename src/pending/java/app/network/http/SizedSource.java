/*
 * Declares an abstract J_2 that also reports how many bytes remain.
 */
package app.network.http;

import okio.J_2;

public abstract class SizedSource implements J_2 {
    public abstract long bytesRemaining();
}
