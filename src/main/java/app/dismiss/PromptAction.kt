/*
 * Closed set of prompt actions with one stateless case, Dismissed.
 */
package app.dismiss

import app.prompt.PromptActionType

internal sealed class PromptAction : PromptActionType {
  internal data object Dismissed : PromptAction()
}
