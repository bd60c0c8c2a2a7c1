package com.caltano.platform.framework.mvi

import app.error.ErrorDisplayMapper
import strings.StringProvider
import app.viewmodel.ChallengeDetailsChildViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ModelState
import app.viewmodel.ModelState2
import api.ApiError

/**
 * Maps a [ChildKey] and its [ModelState] to a [CommonViewState].
 * For a [ModelState2], values missing from the common state are taken from its list state.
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
    if (state is ModelState2<*, *>) {
      val commonState2 = state.commonState
      val listState = state.listState
      val error = commonState2.error
      val listCommonState = listState.commonDisplayError
      if (error != null) {
        // If the error has no empty-state form, the list state's display error is used instead.
        ErrorDisplayMapper.toEmptyStateError(error, stringProvider) ?: listCommonState
      } else {
        listCommonState
      }
    } else {
      commonState.error?.let { error -> ErrorDisplayMapper.toEmptyStateError(error, stringProvider) }
    }
  } else {
    // Outside challenge details only a lost connection becomes an empty state; other errors become
    // alerts.
    commonState.error?.let { error ->
      when (error) {
        is ApiError.NoConnectionError -> ErrorDisplayMapper.toEmptyStateError(error, stringProvider)
        else -> ErrorDisplayMapper.toAlertError(error, stringProvider)
      }
    }
  }

  // The common state's value wins; the list state only fills in where it is null.
  val toastAlert = (if (state is ModelState2<*, *>) {
    (commonState.toastAlertViewState ?: state.listState.toastAlertViewState)
  } else {
    commonState.toastAlertViewState
  })


  val hasDialog = (if (state is ModelState2<*, *>) {
    (commonState.dialogViewState ?: state.listState.dialogViewState)
  } else {
    commonState.dialogViewState
  })

  val bottomSheet = (if (state is ModelState2<*, *>) {
    (commonState.bottomSheetViewState ?: state.listState.bottomSheetViewState)
  } else {
    commonState.bottomSheetViewState
  })

  // The rating prompt shows if either state asks for it.
  val appRatingVisible = (if (state is ModelState2<*, *>) {
    (commonState.appRatingVisible || state.listState.appRatingVisible)
  } else {
    commonState.appRatingVisible
  })

  val spinnerViewState = (if (state is ModelState2<*, *>) {
    (commonState.spinnerViewState ?: state.listState.spinnerViewState)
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
