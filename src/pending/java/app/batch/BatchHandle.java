package app.batch;

import ads.AdRequestHandler;

/**
 * Marker type that adds nothing to AdRequestHandler and only gives it a distinct name.
 */
public interface BatchHandle extends AdRequestHandler {
}
