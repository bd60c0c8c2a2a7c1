/*
 * Abstract base for view states that can be passed as ScreenArguments.
 */
package app.coupons.categories;

import app.viewmodel.ScreenArguments;

public abstract class BaseViewState implements ScreenArguments {
}
