/*
 * Declares abstract connection lifecycle operations: fetching a connection, acquiring, releasing,
 * recovering from failures, and cancelling.
 */
package app.network.http;

import java.io.IOException;

import okio.J_2;

import http.HttpClientBase;

public abstract class ConnectionAllocator {
    public abstract HttpClientBase getConnection();

    public abstract void acquire();

    public abstract void release();

    /**
     * The boolean result reports whether recovery from the I/O failure succeeded.
     */
    public abstract boolean recover(IOException e, J_2 requestBody);

    public abstract boolean recoverFromRouteFailure(RouteException e);

    public abstract void cancel();
}
