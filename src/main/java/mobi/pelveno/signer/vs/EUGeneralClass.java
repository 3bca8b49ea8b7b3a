/*
 * Two static helpers: one reports whether the device has a connected active network, and the other
 * asks for ad consent in a dialog that cannot be cancelled, whose two buttons save the answer as
 * FastSave flags.
 */
package mobi.pelveno.signer.vs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

public class EUGeneralClass {

    /**
     * When there is no active network the result is false rather than an exception.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either answer records the consent, so the
     * next resume loads ads, without personalisation when the user said no.
     */
    public static void DoConsentProcess(Activity activity, Context context) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May the ads shown in this app be personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Yes", saveConsent(false))
                .setNegativeButton("No", saveConsent(true))
                .show();
    }

    /**
     * Makes the listener for one answer, and the flag it stores is the opposite of that answer:
     * Yes stores false for SHOW_NON_PERSONALIZE_ADS and No stores true.
     */
    private static DialogInterface.OnClickListener saveConsent(final boolean nonPersonalized) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
            }
        };
    }
}
