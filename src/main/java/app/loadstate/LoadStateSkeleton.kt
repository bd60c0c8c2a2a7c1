package app.loadstate

import com.caltano.platform.framework.mvi.LoadState

/** Whether a screen in this load state shows skeleton placeholders: before and while its data loads. */
fun LoadState.shouldShowSkeleton(): Boolean = this == LoadState.Initialized || this is LoadState.Loading
