/*
 * Robolectric tests that launch the app's start screen, a CreateSignatureActivity, and drive its
 * drawing, color, pen size, panel, save, text and back controls. Results are checked through
 * pixels of the drawing or of the saved PNG. The remaining tests cover ads, which depend on the
 * FastSave flags GOOGLE_PLAY_STORE_USER_ONLY, REMOVE_ADS and EEA_USER and on the network state,
 * and every flag is reset before each test.
 */
package mobi.pelveno.signer.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mobi.pelveno.signer.vs.Sign.SignatureView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateSignatureActivityTest {
    /**
     * FastSave is one shared instance, so every key a test writes is listed here and set back to
     * false.
     */
    static final String[] FLAGS = {"REMOVE_ADS", "EEA_USER", "ADS_CONSENT_SET", "GOOGLE_PLAY_STORE_USER_ONLY", "SHOW_NON_PERSONALIZE_ADS"};
    /**
     * SWATCHES, CHECKS and COLORS are parallel arrays: index i holds a color button, its check
     * mark and the color that button should set.
     */
    static final int[] SWATCHES = {R.id.ll_red, R.id.ll_blue, R.id.ll_black, R.id.ll_green, R.id.ll_yellow, R.id.ll_pink, R.id.ll_purple, R.id.ll_brown};
    static final int[] CHECKS = {R.id.view_red, R.id.view_blue, R.id.view_black, R.id.view_green, R.id.view_yellow, R.id.view_pink, R.id.view_purple, R.id.view_brown};
    static final int[] COLORS = {R.color.inkred, R.color.inkblue, R.color.inkblack, R.color.inkgreen, R.color.color_yellow, R.color.color_pink, R.color.color_purple, R.color.color_brown};

    @Before
    public void resetFlags() {
        for (String flag : FLAGS) {
            FastSave.getInstance().saveBoolean(flag, false);
        }
    }

    /** Starts the app as the launcher does: the manifest's launch intent, built with setup(). */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the launcher activity from the manifest, and start() then casts it, so the tests
        // expect the manifest to launch CreateSignatureActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> start = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // before any touch.
        return Robolectric.buildActivity(start, intent).setup();
    }

    static CreateSignatureActivity start() throws Exception {
        return (CreateSignatureActivity) launch().get();
    }

    /**
     * Sends one stroke as down, move and up events at the given view coordinates, so SignatureView
     * draws the segment from the first point to the second.
     */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Resolves a color resource to the ARGB int that getPixel returns.
     */
    static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    @Test
    public void startsOnSignatureScreen() throws Exception {
        Activity activity = start();
        assertTrue(activity.findViewById(R.id.signature_view) instanceof SignatureView);
        assertEquals(View.GONE, activity.findViewById(R.id.color_ll).getVisibility());
        for (int check : CHECKS) {
            assertEquals(View.GONE, activity.findViewById(check).getVisibility());
        }
    }

    @Test
    public void drawsInStartColorAndSavesThePng() throws Exception {
        CreateSignatureActivity activity = start();
        // Draws a horizontal line at y 100, so pixel (100, 100) lies on it.
        stroke(activity.signatureView, 20, 100, 200, 100);
        activity.img_check.performClick();

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/PdfSigner/Signature").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // No color was chosen, so the line must be in colorAccent, the starting pen color.
        assertEquals(color(R.color.colorAccent), png.getPixel(100, 100));
        // The pixel 30 px below the line must stay transparent, so the starting pen must be
        // narrower than 60 px.
        assertEquals(0, png.getPixel(100, 130));
        assertNotNull(AppHelper.mBitmap);
        assertEquals("Image saved successfully at " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The saved path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSwatchSetsItsColorAndShowsOnlyItsCheck() throws Exception {
        CreateSignatureActivity activity = start();
        for (int i = 0; i < SWATCHES.length; i++) {
            activity.findViewById(SWATCHES[i]).performClick();
            // Each color gets its own row at y 20 + 20i; for example, i 2 (black) draws at y 60.
            // This keeps earlier strokes off the checked pixel.
            stroke(activity.signatureView, 20, 20 + 20 * i, 200, 20 + 20 * i);
            assertEquals(color(COLORS[i]), activity.signatureView.getSignatureBitmap().getPixel(100, 20 + 20 * i));
            for (int check : CHECKS) {
                // Exactly one check mark, the chosen swatch's, may be visible at a time.
                assertEquals(check == CHECKS[i] ? View.VISIBLE : View.GONE, activity.findViewById(check).getVisibility());
            }
        }
    }

    @Test
    public void seekBarSetsThePenSizeOfLaterStrokes() throws Exception {
        CreateSignatureActivity activity = start();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(30);
        stroke(activity.signatureView, 20, 100, 200, 100);
        seekBar.setProgress(4);
        stroke(activity.signatureView, 20, 200, 200, 200);
        Bitmap bitmap = activity.signatureView.getSignatureBitmap();
        // Both lines are checked 12 px below their centre, which must be inked for progress 30 and
        // empty for progress 4.
        assertTrue(bitmap.getPixel(100, 112) != 0);
        assertEquals(0, bitmap.getPixel(100, 212));
    }

    @Test
    public void clearEmptiesTheDrawingSoSaveWritesNothing() throws Exception {
        CreateSignatureActivity activity = start();
        stroke(activity.signatureView, 20, 100, 200, 100);
        // After clearing, the view reports that there is no drawing by returning null.
        activity.action_clear.performClick();
        assertNull(activity.signatureView.getSignatureBitmap());

        activity.img_check.performClick();
        assertNull(AppHelper.mBitmap);
        assertNull(ShadowToast.getLatestToast());
        // An activity's result stays RESULT_CANCELED unless setResult is called, so saving an
        // empty drawing closes the screen with no image, no toast and no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelsToggleWithAtMostOneOpen() throws Exception {
        CreateSignatureActivity activity = start();
        // The color and size panels toggle, and opening one closes the other.
        activity.ll_signColor.performClick();
        assertEquals(View.VISIBLE, activity.color_ll.getVisibility());
        activity.ll_sign.performClick();
        assertEquals(View.GONE, activity.color_ll.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_signSize.getVisibility());
        activity.ll_sign.performClick();
        assertEquals(View.GONE, activity.rl_signSize.getVisibility());
        activity.ll_signColor.performClick();
        activity.ll_signColor.performClick();
        assertEquals(View.GONE, activity.color_ll.getVisibility());
    }

    @Test
    public void textClosesThePanelsAndOpensTheTextScreen() throws Exception {
        CreateSignatureActivity activity = start();
        activity.ll_signColor.performClick();
        // Choosing text closes an open panel, opens TextActivity and finishes this screen.
        activity.ll_text.performClick();
        assertEquals(View.GONE, activity.color_ll.getVisibility());
        assertEquals(TextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAfterTheInterstitialOfAPlayStoreUser() throws Exception {
        CreateSignatureActivity activity = start();
        // Without the Play Store flag, back finishes the screen at once.
        activity.img_back.performClick();
        assertTrue(activity.isFinishing());

        // The host creates lifecycle-process's provider, so the process counts as started.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "mobi.pelveno.signer.vs.lifecycle-process");
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        // With the flag set and the default network online, starting the screen loads an
        // interstitial.
        activity = start();
        assertNotNull(activity.ad_mob_interstitial);
        activity.onBackPressed();
        // Back shows the ad, and once it reports being dismissed the field is cleared and the
        // screen finishes.
        assertNull(activity.ad_mob_interstitial);
        assertTrue(activity.isFinishing());

        activity = start();
        // Uses an ad whose show reports a failure to show, to check that the failure path also
        // clears the field and finishes the screen.
        activity.ad_mob_interstitial = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        activity.onBackPressed();
        assertNull(activity.ad_mob_interstitial);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAreHiddenWithoutAPlayStoreUserOrNetworkOrWhenRemoved() throws Exception {
        // With the default flags the user is not a Play Store user, so the ad area is hidden.
        assertEquals(View.GONE, start().rel_ad_layout.getVisibility());

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        // REMOVE_ADS hides the ads even for a Play Store user.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(View.GONE, start().rel_ad_layout.getVisibility());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad area stays hidden and no interstitial is loaded.
        shadowOf(manager).setActiveNetworkInfo(null);
        CreateSignatureActivity activity = start();
        assertEquals(View.GONE, activity.rel_ad_layout.getVisibility());
        assertNull(activity.ad_mob_interstitial);
    }

    @Test
    public void adsLoadForAPlayStoreUserOnline() throws Exception {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        ActivityController<Activity> controller = launch();
        CreateSignatureActivity activity = (CreateSignatureActivity) controller.get();
        // Resumes a second time after setup's own resume. The layout must still hold exactly one
        // AdView, so resuming again may not add another banner.
        controller.pause().resume();
        RelativeLayout ads = activity.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertNotNull(activity.ad_mob_interstitial);
    }

    @Test
    public void eeaUserAnswersConsentBeforeAdsLoad() throws Exception {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        ActivityController<Activity> controller = launch();
        CreateSignatureActivity activity = (CreateSignatureActivity) controller.get();
        // An EEA user without recorded consent gets no interstitial yet, because the consent
        // dialog is showing instead.
        assertNull(activity.ad_mob_interstitial);

        // The negative button is No, which records consent to non-personalised ads, and idling the
        // main looper runs any work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        // The next resume, with consent now set, loads the interstitial.
        controller.pause().resume();
        assertNotNull(activity.ad_mob_interstitial);
    }
}
