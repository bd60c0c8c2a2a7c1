package viewmodel.handler

import app.viewmodel.ChildKey

/**
 * Represents a container for a [ChildKey] and its child view models.
 *
 * @property viewModel The [ChildKey] instance representing the ViewModel for this container.
 * @property children The child view models, which the bridge keeps under IDs of their own.
 */
data class ViewModelContainer(
    val viewModel: ChildKey,
    val children: List<ChildKey> = emptyList(),
)
