package app.camera;

import app.viewmodel.ChildKey;

/**
 * Marker interface that adds no members to ChildKey.
 */
public interface ScreenState extends ChildKey {
}
