/*
 * Abstract base type that adds nothing to the ScreenArguments interface it implements.
 */
package app.challenge2;

import app.viewmodel.ScreenArguments;

public abstract class AbstractHandler implements ScreenArguments {}
