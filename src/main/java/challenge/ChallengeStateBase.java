/*
 * Empty abstract base that makes each subclass a ViewModelAction type.
 */
package challenge;

import app.viewmodel.ViewModelAction;

public abstract class ChallengeStateBase implements ViewModelAction {
}
