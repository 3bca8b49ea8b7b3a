/*
 * Holds the banner and interstitial ad unit ids as static strings that are not final.
 */
package mobi.pelveno.signer.vs;

public class EUGeneralHelper {
    // AdMob's published test ad units.
    public static String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
