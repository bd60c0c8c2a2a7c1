/*
 * Declares an abstract checked exception that exposes the last connect IOException.
 */
package app.network.http;

import java.io.IOException;

public abstract class RouteException extends Exception {
    public abstract IOException getLastConnectException();
}
