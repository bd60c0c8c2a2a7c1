package app.velnero

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyVelneRoViewState

/**
 * velneRoViewState may be null, so the section can be absent.
 */
data class VelneRoViewState(
  override val commonViewState: CommonViewState,
  val velneRoViewState: SwiftlyVelneRoViewState?,
) : ViewState
