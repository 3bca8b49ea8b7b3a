// Plain stand-in for Google's AdMob SDK (an ad service, not rebuilt here): no network, no ads.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
