/*
 * Installs a hierarchy listener that, each time a child is added, measures and lays out the parent
 * right away. Setting it replaces any hierarchy-change listener already on the view group.
 */
package react.util

import android.view.View
import android.view.ViewGroup

internal fun ViewGroup.installChildLayoutListener() {
    setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            // measuredWidth and measuredHeight resolve to the receiver view group, not to parent,
            // so EXACTLY pins parent to that last measured size, 0×0 if never measured.
            parent?.measure(
                View.MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    measuredHeight,
                    View.MeasureSpec.EXACTLY
                )
            )
            parent?.layout(
                0,
                0,
                parent.measuredWidth,
                parent.measuredHeight,
            )
        }

        // Removing a child triggers no re-measure or re-layout.
        override fun onChildViewRemoved(parent: View?, child: View?) {}
    })
}
