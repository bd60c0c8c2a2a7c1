/*
 * Provides a single shared factory instance whose createInitialState builds a new, default
 * AdsModelState on every call.
 */
package com.caltano.platform.presentation.ads;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import ads.model.AdContent;

import ads.state.AdsModelState;

final class DefaultAdConfig implements CashOutMethodsModelStateFactoryContract {
    /**
     * The constructor is private, so this field is the only instance that exists.
     */
    public static final DefaultAdConfig INSTANCE = new DefaultAdConfig();

    private DefaultAdConfig() {
    }

    @Override // app.viewmodel.CashOutMethodsModelStateFactoryContract
    public AdsModelState createInitialState() {
        return new AdsModelState();
    }
}
