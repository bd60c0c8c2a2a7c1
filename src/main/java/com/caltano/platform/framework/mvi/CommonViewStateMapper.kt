package com.caltano.platform.framework.mvi

import app.error.toAlertError
import app.error.toEmptyStateError
import app.strings.StringProvider
import app.viewmodel.ChallengeDetailsChildViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ModelState
import app.viewmodel.ModelState2
import errors.ApiError

/**
 * Maps a [ChildKey] and its [ModelState] to a [CommonViewState].
 * For a [ModelState2], values missing from the common state are taken from its children's view state.
 *
 * @param state The ModelState to map
 * @param stringProvider Provider for localized strings
 * @return CommonViewState containing all common UI states
 */
fun ChildKey.toCommonViewState(
  state: ModelState,
  stringProvider: StringProvider
): CommonViewState {
  val commonState = state.commonState
  val isChallengeDetails = this is ChallengeDetailsChildViewModel

  val error = if (isChallengeDetails) {
    if (state is ModelState2) {
      val commonState2 = state.commonState
      val listState = state.childrenViewState
      val error = commonState2.error
      val listCommonState = listState.commonDisplayError
      if (error != null) {
        // If the error has no empty-state form, the list state's display error is used instead.
        error.toEmptyStateError(stringProvider) ?: listCommonState
      } else {
        listCommonState
      }
    } else {
      commonState.error?.let { error -> error.toEmptyStateError(stringProvider) }
    }
  } else {
    // Outside challenge details only a lost connection becomes an empty state; other errors become
    // alerts.
    commonState.error?.let { error ->
      when (error) {
        is ApiError.NoConnectionError -> error.toEmptyStateError(stringProvider)
        else -> error.toAlertError(stringProvider)
      }
    }
  }

  // The common state's value wins; the list state only fills in where it is null.
  val toastAlert = (if (state is ModelState2) {
    (commonState.toastAlertViewState ?: state.childrenViewState.toastAlertViewState)
  } else {
    commonState.toastAlertViewState
  })


  val hasDialog = (if (state is ModelState2) {
    (commonState.dialogViewState ?: state.childrenViewState.dialogViewState)
  } else {
    commonState.dialogViewState
  })

  val bottomSheet = (if (state is ModelState2) {
    (commonState.bottomSheetViewState ?: state.childrenViewState.bottomSheetViewState)
  } else {
    commonState.bottomSheetViewState
  })

  // The rating prompt shows if either state asks for it.
  val appRatingVisible = (if (state is ModelState2) {
    (commonState.appRatingVisible || state.childrenViewState.appRatingVisible)
  } else {
    commonState.appRatingVisible
  })

  val spinnerViewState = (if (state is ModelState2) {
    (commonState.spinnerViewState ?: state.childrenViewState.spinnerViewState)
  } else {
    commonState.spinnerViewState
  })

  // Load state always comes from the common state, never from the list state.
  return CommonViewState(
    commonState.dataLoadState,
    error,
    toastAlert,
    hasDialog,
    bottomSheet,
    appRatingVisible,
    spinnerViewState
  )
}

/**
 * The same mapping, called with the view model as an argument.
 */
object CommonViewStateMapper {
  fun toCommonViewState(viewModel: ChildKey, currentState: ModelState, stringProvider: StringProvider): CommonViewState =
    viewModel.toCommonViewState(currentState, stringProvider)
}
