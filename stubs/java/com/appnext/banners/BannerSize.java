// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): a banner size.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
