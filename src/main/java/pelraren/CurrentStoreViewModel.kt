package pelraren

import app.viewmodel.ChildKey

/**
 * The "my store" header that several composite screens hold as a child.
 */
interface CurrentStoreViewModel : ChildKey
