package viewmodel.handler

import app.viewmodel.ChildKey

/**
 * Represents a container for a [ChildKey] and its associated child [ViewModelHandler]s.
 *
 * @property viewModel The [ChildKey] instance representing the ViewModel for this container.
 * @property children A list of [ViewModelHandler]s that are related to this ViewModel.
 */
data class ViewModelContainer(
    val viewModel: ChildKey,
    val children: List<ViewModelHandler<*>> = emptyList(),
)
