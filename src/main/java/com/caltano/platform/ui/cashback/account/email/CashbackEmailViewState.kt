/*
 * Serializable view state for the cashback email screen, grouping a title, text input, save button
 * and nullable full-screen error with callbacks for saving and email edits. Common screen state
 * defaults to a fresh instance.
 */
package com.caltano.platform.ui.cashback.account.email

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public class CashbackEmailViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    public val contentTitle: String,
    public val textInputViewState: SwiftlyTextInputViewState,
    public val saveButtonViewState: SwiftlyButtonViewState,
    public val fullScreenErrorViewState: SwiftlyEmptyStateViewState?,
    @Contextual public val onSaveButtonClicked: () -> Unit,
    @Contextual public val onEmailInputChanged: (String) -> Unit,
) : ViewState
