/*
 * Per-direction predicates deciding whether an item may move or swipe relative to another item.
 */
package touch;

public interface SwipeRules {
    boolean canMoveDown(TouchItem item, TouchItem other);

    boolean canMoveUp(TouchItem item, TouchItem other);

    boolean canSwipeLeft(TouchItem item, TouchItem other);

    boolean canSwipeRight(TouchItem item, TouchItem other);
}
