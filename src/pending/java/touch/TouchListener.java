/*
 * Callbacks for a touch item being moved to coordinates, selected, or touched.
 */
package touch;

import android.view.MotionEvent;

public interface TouchListener {
    void onMove(TouchItem touchItem, int x, int y);

    void onSelect(TouchItem touchItem);

    void onTouch(TouchItem touchItem, MotionEvent motionEvent);
}
