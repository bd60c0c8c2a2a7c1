package app.challenge2;

import app.viewmodel.ChallengeDetailsChildViewModel;
import app.viewmodel.ChildKey;
import java.util.List;

/**
 * The challenge list composite, as its handler drives it: its children are handed to JS with it.
 */
public interface ExtendedSpec extends ChallengeDetailsChildViewModel {
    List<ChildKey> getChildViewModels();
}
