package gallery

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryArguments
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryIntent

/**
 * The gallery of captured receipt images as its handler drives it.
 */
interface GalleryContract : ChildKey {
    fun setArguments(args: GalleryArguments)

    fun onIntent(intent: GalleryIntent)

    fun onNavigationEvent(event: NavigationEvent)
}
