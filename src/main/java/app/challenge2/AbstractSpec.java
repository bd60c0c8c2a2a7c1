/*
 * Abstract base type that adds nothing to the ViewModelAction interface it implements.
 */
package app.challenge2;

import app.viewmodel.ViewModelAction;

public abstract class AbstractSpec implements ViewModelAction {}
