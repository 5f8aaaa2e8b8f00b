// Stand-in for the AdMob SDK (not served; ad services are not rebuilt): a banner size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
