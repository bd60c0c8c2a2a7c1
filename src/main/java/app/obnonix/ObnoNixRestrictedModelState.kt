/*
 * Holds the ObnoNix restricted screen's model state: framework common and children states plus a
 * verification-success toast flag. The with-methods return copies, so callers swap framework state
 * without touching the flag.
 */
package app.obnonix

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class ObnoNixRestrictedModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val shouldShowVerificationSuccessToast: Boolean = false,
) : ModelState2 {
    /**
     * Returns a copy: the existing instance is left unchanged, and the children state and toast
     * flag carry over.
     */
    override fun withCommonState(commonState: CommonState): ObnoNixRestrictedModelState = copy(commonState = commonState)

    /**
     * Replaces only the common and children states; shouldShowVerificationSuccessToast keeps its
     * value through copy.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): ObnoNixRestrictedModelState =
        copy(
            commonState = common,
            childrenViewState = childrenViewState,
        )
}
