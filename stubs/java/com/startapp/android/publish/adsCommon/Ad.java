// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): an ad.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
