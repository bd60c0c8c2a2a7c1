/*
 * Builds CartRedirectButtons from two optional buttons: a null first is replaced by the first
 * button of a no-arg CartRedirectButtons, while second is passed through as is, null included.
 */
package app.config;

import com.caltano.platform.framework.config.CartRedirectButton;
import com.caltano.platform.framework.config.CartRedirectButtons;

public final class CartRedirectButtonsOverrides {
  private CartRedirectButton first;
  private CartRedirectButton second;

  public final CartRedirectButtons build() {
    CartRedirectButtons cartRedirectButtons =
        new CartRedirectButtons(
            (first != null ? first : new CartRedirectButtons().getFirst()),
            second);
    return cartRedirectButtons;
  }

  public final void setFirst(CartRedirectButton first) {
    this.first = first;
  }

  public final void setSecond(CartRedirectButton second) {
    this.second = second;
  }
}
