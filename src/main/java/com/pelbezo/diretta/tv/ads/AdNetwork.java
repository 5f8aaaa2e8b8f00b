/*
 * Network names that BaseAdActivity matches with valueOf; DUMMY stands for any name that matches
 * none.
 */
package com.pelbezo.diretta.tv.ads;

public enum AdNetwork {
    ADMOB("ADMOB"),
    FACEBOOK("FACEBOOK"),
    STARTAPP("STARTAPP"),
    APPNEXT("APPNEXT"),
    DUMMY("DUMMY");

    private final String label;

    AdNetwork(String label) {
        this.label = label;
    }
}
