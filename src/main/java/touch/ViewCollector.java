/*
 * Single lookup returning a raw list of views for a view.
 */
package touch;

import android.view.View;

import java.util.ArrayList;

public interface ViewCollector {
    ArrayList getViewsUnder(View view);
}
