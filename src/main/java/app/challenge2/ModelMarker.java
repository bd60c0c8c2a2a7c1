package app.challenge2;

import app.viewmodel.ChildKey;

/**
 * Adds no members beyond those inherited from ChildKey.
 */
public interface ModelMarker extends ChildKey {}
