/*
 * Lets the user draw a signature with one of eight pen colours and a width taken from a seek bar,
 * then saves the drawing as a PNG. onCreate binds the views and sets the default pen, and click()
 * wires every button. The check button calls saveFreeHand, which writes the file, keeps the bitmap
 * in AppHelper.mBitmap and sets the activity result before the screen finishes. On each resume,
 * stored FastSave flags decide whether a banner is shown and an interstitial is preloaded. Back
 * shows that interstitial when one is loaded and the app is in the foreground, and the screen
 * finishes once the ad is dismissed or fails to show.
 */
package mobi.pelveno.signer.vs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.pelveno.signer.vs.Sign.SignatureView;

public class CreateSignatureActivity extends AppCompatActivity {
    /**
     * Assigned the current instance in onCreate, so it holds whichever instance of this screen was
     * created last.
     */
    public static Activity create_signature_activity;
    /**
     * One animation instance is shared by every button; each startAnimation call restarts it on
     * the tapped view.
     */
    Animation objAnimation;
    SignatureView signatureView;
    ImageView img_back, img_check, action_clear;
    SeekBar inkWidth;
    /**
     * The eight colour rows set the ink, ll_signColor and ll_sign toggle the two option panels,
     * and ll_text switches to TextActivity.
     */
    LinearLayout ll_blue, ll_black, ll_yellow, ll_green, ll_red, ll_pink, ll_purple, ll_brown, ll_text,ll_signColor,ll_sign;
    /**
     * Selection markers, one per colour row; after any colour tap exactly one of them is visible.
     */
    View view_brown, view_red, view_blue, view_black, view_green, view_yellow, view_pink, view_purple;
    /**
     * The two option panels; visibilityColorUi and visibilitySizeUi keep at most one of them
     * visible at a time.
     */
    RelativeLayout rl_signSize,color_ll;

    /**
     * Looked up again in HideViews and LoadAdMobBannerAd on each call, so whichever of those runs
     * first finds it.
     */
    RelativeLayout rel_ad_layout;
    /**
     * Null until a load succeeds, and set back to null when a load fails or the ad has been shown,
     * so one loaded ad is shown at most once.
     */
    InterstitialAd ad_mob_interstitial;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they have no views to
        // find.
        setContentView(R.layout.activity_create_signature);

        create_signature_activity = this;

        objAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        signatureView = findViewById(R.id.signature_view);
        inkWidth = findViewById(R.id.seekBar);
        action_clear = findViewById(R.id.img_clear);
        img_check = findViewById(R.id.img_check);
        img_back = findViewById(R.id.img_back);
        ll_red = findViewById(R.id.ll_red);
        ll_blue = findViewById(R.id.ll_blue);
        ll_black = findViewById(R.id.ll_black);
        ll_green = findViewById(R.id.ll_green);
        ll_yellow = findViewById(R.id.ll_yellow);
        ll_pink = findViewById(R.id.ll_pink);
        ll_purple = findViewById(R.id.ll_purple);
        ll_brown = findViewById(R.id.ll_brown);
        ll_signColor = findViewById(R.id.ll_signColor);
        ll_sign = findViewById(R.id.ll_sign);
        ll_text = findViewById(R.id.ll_text);
        rl_signSize = findViewById(R.id.rl_signSize);
        color_ll = findViewById(R.id.color_ll);
        view_brown = findViewById(R.id.view_brown);
        view_purple = findViewById(R.id.view_purple);
        view_pink = findViewById(R.id.view_pink);
        view_yellow = findViewById(R.id.view_yellow);
        view_green = findViewById(R.id.view_green);
        view_black = findViewById(R.id.view_black);
        view_blue = findViewById(R.id.view_blue);
        view_red = findViewById(R.id.view_red);
        action_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                clearSignature();
            }
        });

        // The pen starts in colorAccent until a swatch is tapped; no marker is changed here, so
        // the marker shown at start is whatever the layout sets.
        int gryColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.colorAccent);
        signatureView.setPenColor(gryColor);

        inkWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is passed on unchanged as the pen size, so the seek bar range set
                // in the layout is the range of pen widths.
                signatureView.setPenSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Listeners are attached only after every view field above has been bound, since the
        // handlers read those fields.
        click();
    }

    /**
     * Each colour handler hides all eight markers except its own, then sets the matching ink;
     * tapping ll_green, for example, leaves only view_green visible and sets R.color.inkgreen. A
     * new colour needs its own handler and a GONE line added to every other handler.
     */
    public void click() {
        ll_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.VISIBLE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int redColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.inkred);
                signatureView.setPenColor(redColor);

            }
        });
        ll_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.VISIBLE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int blueColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.inkblue);
                signatureView.setPenColor(blueColor);
            }
        });
        ll_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.VISIBLE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int blackColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.inkblack);
                signatureView.setPenColor(blackColor);
            }
        });
        ll_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.VISIBLE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int greenColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.inkgreen);
                signatureView.setPenColor(greenColor);
            }
        });
        ll_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.VISIBLE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int yellowColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.color_yellow);
                signatureView.setPenColor(yellowColor);
            }
        });
        ll_pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.VISIBLE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.GONE);
                int pinkColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.color_pink);
                signatureView.setPenColor(pinkColor);

            }
        });
        ll_purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.VISIBLE);
                view_brown.setVisibility(View.GONE);
                int purpleColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.color_purple);
                signatureView.setPenColor(purpleColor);
            }
        });
        ll_brown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);

                view_red.setVisibility(View.GONE);
                view_blue.setVisibility(View.GONE);
                view_black.setVisibility(View.GONE);
                view_green.setVisibility(View.GONE);
                view_yellow.setVisibility(View.GONE);
                view_pink.setVisibility(View.GONE);
                view_purple.setVisibility(View.GONE);
                view_brown.setVisibility(View.VISIBLE);
                int brownColor = ContextCompat.getColor(CreateSignatureActivity.this, R.color.color_brown);
                signatureView.setPenColor(brownColor);

            }
        });
        // Opens or closes the colour panel and always hides the size panel.
        ll_signColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibilityColorUi();
            }
        });
        // Opens or closes the size panel and always hides the colour panel.
        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibilitySizeUi();
            }
        });
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panels are hidden before leaving, and finish() drops this screen, so
                // returning from TextActivity does not come back here.
                color_ll.setVisibility(View.GONE);
                rl_signSize.setVisibility(View.GONE);
                startActivity(new Intent(CreateSignatureActivity.this, TextActivity.class));
                finish();
            }
        });

        img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // Saving runs before the result is set. RESULT_CANCELED is returned when no file
                // was written.
                boolean saved = saveFreeHand();
                // The action string is set on both outcomes; only the result code tells the caller
                // whether a file was written.
                Intent intent = new Intent();
                intent.setAction("Result OK");
                setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // The back arrow goes through onBackPressed, so it follows the same interstitial
                // logic as the system back key.
                onBackPressed();
            }
        });
    }

    public void clearSignature() {
        signatureView.clearCanvas();
    }

    /**
     * Writes the current drawing as a PNG into DCIM/PdfSigner/Signature on shared storage and asks
     * the media scanner to index it. The bitmap is also kept in AppHelper.mBitmap, so other
     * screens read the last signature from there after this returns. Errors are printed and
     * false is returned, so the caller does not report success.
     */
    public boolean saveFreeHand() {
        // If the folder cannot be created, opening the stream below throws and the method returns
        // false.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/PdfSigner/Signature");
        if (!path.exists()) {
            path.mkdirs();
        }
        // The name is the current time in milliseconds, so two saves made in different
        // milliseconds never share a file.
        File file = new File(path, System.currentTimeMillis() + ".png");


        // Assigned before the stream is opened, so AppHelper.mBitmap holds the latest drawing even
        // when writing fails.
        AppHelper.mBitmap = signatureView.getSignatureBitmap();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (AppHelper.mBitmap != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                AppHelper.mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                RefreshGallery(this, file);
            } else {
                // A null bitmap is turned into an exception so it takes the same false-returning
                // path as a write error.
                throw new FileNotFoundException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs on both paths; the stream is flushed and closed whenever it
            // was opened, even while a false return is pending.
            try {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                    if (AppHelper.mBitmap != null) {
                        Toast.makeText(getApplicationContext(), "Image saved successfully at " + file.getPath(), Toast.LENGTH_LONG).show();//display a toast showing saved location
                        // Below API 19 the scan goes through MyMediaScanner's connection
                        // callbacks; from 19 on, the static scanFile helper is used.
                        if (Build.VERSION.SDK_INT < 19) {
                            new MyMediaScanner(this, file);
                        } else {
                            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                        }
                    }
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        // Reached only when the try block finished without an exception.
        return true;
    }

    /**
     * From API 19 it asks for a scan of just this file; on older versions it broadcasts a mount of
     * the whole external storage root, which makes the system rescan all of it.
     */
    public static void RefreshGallery(Context ctx, File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            ctx.sendBroadcast(scanIntent);
        } else {
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Connects in its constructor, scans the file once the connection is up, and disconnects when
     * that scan completes, so each instance serves exactly one file.
     */
    private class MyMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mSC;
        private File file;

        MyMediaScanner(Context context, File file) {
            this.file = file;
            mSC = new MediaScannerConnection(context, this);
            mSC.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mSC.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mSC.disconnect();
        }
    }
    /**
     * A second tap on the same toggle closes the panel; either way the size panel ends up hidden.
     */
    private void visibilityColorUi() {
        if (color_ll.getVisibility() == View.VISIBLE) {
            color_ll.setVisibility(View.GONE);
            rl_signSize.setVisibility(View.GONE);
        } else {
            color_ll.setVisibility(View.VISIBLE);
            rl_signSize.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors visibilityColorUi with the roles of the two panels swapped.
     */
    private void visibilitySizeUi() {
        if (rl_signSize.getVisibility() == View.VISIBLE) {
            color_ll.setVisibility(View.GONE);
            rl_signSize.setVisibility(View.GONE);
        } else {
            color_ll.setVisibility(View.GONE);
            rl_signSize.setVisibility(View.VISIBLE);
        }
    }
    // AdMob Ad Mode Code - Start

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change to REMOVE_ADS or the consent flags takes effect when
        // the user comes back to this screen.
        AdMobConsent();
    }

    /**
     * The checks run in order: REMOVE_ADS true or no network hides the ad area. An EEA_USER whose
     * ADS_CONSENT_SET is still false goes to EUGeneralClass.DoConsentProcess, and no ad is loaded
     * here. Every other user reaches AdsProcess.
     */
    private void AdMobConsent() {
        // Check If User Bought Remove Ads
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // Check If Network Available
            if (EUGeneralClass.isOnline(CreateSignatureActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(CreateSignatureActivity.this, CreateSignatureActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Ads are loaded only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; with the default
        // of false, the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The extras bundle is attached to the request only when SHOW_NON_PERSONALIZE_ADS is true;
        // otherwise a plain request is built.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        else
            banner_adRequest = new AdRequest.Builder().build();
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // A new AdView is built on each call, so each resume issues a fresh banner request.
        AdView adView = new AdView(CreateSignatureActivity.this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        adView.loadAd(banner_adRequest);

        // This runs on each resume, so the banner of the last resume is removed first.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView);
    }
    /**
     * With screenWidthDp from API 30, or widthPixels divided by density before that, a 1080 px
     * wide screen at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates to a 392
     * dp banner.
     */
    private AdSize getAdSize() {
        // Adaptive banner width in dp, taken from the current screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int adWidth = getResources().getConfiguration().screenWidthDp;
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float density = metrics.density;
            int adWidth = (int) (metrics.widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

    // This Method Load AdMob Interstitial Ad
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            else
                interstitial_adRequest = new AdRequest.Builder().build();

            // The load is asynchronous: until a callback fires, ad_mob_interstitial keeps whatever
            // value it had before, and each resume starts another load.
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    ad_mob_interstitial = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    ad_mob_interstitial = null;
                }
            });
        } catch (Exception e) {
            // A failure while building or starting the request is only printed, so the screen
            // works without an interstitial.
            e.printStackTrace();
        }
    }

    // This Method Show Ad When User Click On Back Button
    private void ShowAdMobInterstitialAd() {
        if (ad_mob_interstitial != null) {
            // The ad is shown only while the whole app process is at least STARTED; otherwise the
            // screen finishes at once without an ad.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                DisplayInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    // This Method Shows The Loaded AdMob Interstitial Ad And Closes The Screen When It Is Dismissed
    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            // The callback is registered before show so that dismissal, or failure to show,
            // finishes the screen.
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    ad_mob_interstitial = null;
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad appears so it cannot be shown twice; finishing is
                    // left to the dismiss callback.
                    ad_mob_interstitial = null;
                }
            });
        }
        ad_mob_interstitial.show(this);
    }

    /**
     * The only exit used by the ad paths; it finishes the activity without setting a result.
     */
    private void BackScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An interstitial is tried only when GOOGLE_PLAY_STORE_USER_ONLY is true and REMOVE_ADS is
        // false; every other case finishes at once. The superclass back handling is never called,
        // so leaving always goes through BackScreen.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowAdMobInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }
}
