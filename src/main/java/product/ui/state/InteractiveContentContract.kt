package product.ui.state

import app.viewmodel.ChildKey

/** The interactive content (the content service's featured cards) as its hosts hold it: a child view model. */
interface InteractiveContentContract : ChildKey
