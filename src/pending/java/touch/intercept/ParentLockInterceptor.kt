/*
 * Remembers one locked pointer id and the parent told to stop intercepting touches. lockToPointer
 * stores the id, releases any earlier parent, then blocks interception on the new one. reset
 * clears both, and -1 means no lock.
 */
package touch.intercept

import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent

class ParentLockInterceptor : TouchInterceptor {
    @Volatile
    private var activePointerId: Int = -1
    private var parentView: ViewParent? = null

    override fun shouldIntercept(
        view: ViewGroup,
        event: MotionEvent,
    ): Boolean {
        val targetId = activePointerId
        // True only when a lock is set, the action is not ACTION_UP, and the view id equals the
        // stored value.
        return targetId != -1 && event.action != MotionEvent.ACTION_UP && view.id == targetId
    }

    fun reset() {
        activePointerId = -1
        releaseParent()
    }

    fun lockToPointer(
        pointerId: Int,
        parent: ViewParent?,
    ) {
        activePointerId = pointerId
        releaseParent()
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
            parentView = parent
        }
    }

    private fun releaseParent() {
        parentView?.requestDisallowInterceptTouchEvent(false)
        parentView = null
    }

    private companion object
}
