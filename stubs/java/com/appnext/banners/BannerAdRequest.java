// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): a banner request.
package com.appnext.banners;

public class BannerAdRequest {
}
