// Plain stand-in for Google's AdMob SDK (an ad service, not rebuilt here): no network, no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
