/*
 * Interstitial lifecycle states; each carries a label equal to its constant name, returned by
 * getInterstitialState.
 */
package com.pelbezo.diretta.tv.panel;

public enum InterstitialState {
    INIT("INIT"),
    LOADED("LOADED"),
    FAILED("FAILED"),
    OPENED("OPENED"),
    CLOSED("CLOSED"),
    SHOWED("SHOWED");

    private final String interstitialState;

    InterstitialState(String interstitialState) {
        this.interstitialState = interstitialState;
    }

    public String getInterstitialState() {
        return this.interstitialState;
    }
}
