/*
 * Tests whether a parent ViewGroup is supported, creates child views for it, and maps a view to a
 * SelectionVisibility.
 */
package touch;

import android.view.View;
import android.view.ViewGroup;

public interface ViewHolderFactory {
    boolean canHandle(ViewGroup viewGroup);

    View createView(ViewGroup viewGroup, int i);

    SelectionVisibility createHolder(View view);
}
