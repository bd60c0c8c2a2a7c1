/*
 * Declares the upload screen's three entry points: the arguments it opens with, the intents it
 * sends and the navigation events passed to it.
 */
package app.bralevo.upload

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoArguments
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoIntent

/**
 * The receipt upload screen as its handler drives it.
 */
interface UploadPresenter : ChildKey {
    fun setArguments(args: UploadBraleVoArguments)

    fun onIntent(intent: UploadBraleVoIntent)

    fun onNavigationEvent(event: NavigationEvent)
}
