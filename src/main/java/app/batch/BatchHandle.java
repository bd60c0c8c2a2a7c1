/*
 * A request handler whose last two type arguments are both O.
 */
package app.batch;

import batching.AdRequestHandler;

public interface BatchHandle<I, R, O> extends AdRequestHandler<I, R, O, O> {
}
