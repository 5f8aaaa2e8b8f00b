/*
 * One interstitial ad slot identified by id, with a placement, a network type and a mutable state
 * that starts at INIT.
 */
package com.pelbezo.diretta.tv.panel;

public class Interstitial {
    private int id;
    private String placementId;
    private String networkType;
    private InterstitialState state = InterstitialState.INIT;

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public InterstitialState getState() {
        return state;
    }

    public void setState(InterstitialState state) {
        this.state = state;
    }

    /**
     * Equality uses only id; the unchecked cast throws ClassCastException for other types, and a
     * null argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        Interstitial other = (Interstitial) o;
        return id == other.getId();
    }

    @Override
    public String toString() {
        // Calls state.toString(), so it throws NullPointerException after setState(null).
        return "-------------------\n" +
                " id: " + id + "\n" +
                " placementId: " + placementId + "\n" +
                " networkType: " + networkType + "\n" +
                " state: " + state.toString() + "\n";
    }
}
