/*
 * Declares, on top of ChildKey, the calls that drive the challenge list: setting its arguments,
 * sending it intents and navigating with an event.
 */
package app.challenge2;

import app.viewmodel.ChildKey;
import app.viewmodel.NavigationEvent;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListIntent;

/**
 * The challenge list as its handler drives it.
 */
public interface ModelMarker extends ChildKey {
    void setArguments(ChallengeListArguments args);

    void sendIntent(ChallengeListIntent intent);

    void navigate(NavigationEvent event);
}
