package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher of a view model, which Koin binds as a CoroutineDispatcher. */
typealias SingleThreadDispatcher = CoroutineDispatcher
