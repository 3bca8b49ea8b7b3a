package mobi.pelveno.signer.vs;

import android.graphics.Bitmap;

/**
 * Static fields here are shared by every screen of the process.
 */
public class AppHelper {
    // The image saved last, read by other screens after a save.
    public static Bitmap mBitmap;
}
