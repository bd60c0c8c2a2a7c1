/*
 * Pairs a ChildKey with its coroutine jobs, held in a mutable list.
 */
package com.caltano.platform.framework.reactnative

import kotlinx.coroutines.Job
import app.viewmodel.ChildKey

data class ViewModelData(
    val viewModel: ChildKey,
    val subscriptionJobs: MutableList<Job>,
)
