/*
 * Robolectric tests for the text screen, opened the way the app opens it: TextActivity is built
 * from the intent that the launched signature screen starts for its Text choice. One test covers
 * refusing empty text and a successful save, and the other covers the back button.
 */
package mobi.pelveno.signer.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    /** Opens the text screen from the signature screen's "Text" choice. */
    private static TextActivity open() throws Exception {
        CreateSignatureActivity signature = CreateSignatureActivityTest.start();
        signature.ll_text.performClick();
        Intent intent = shadowOf(signature).getNextStartedActivity();
        // setup() takes the activity through create and resume, so its views are bound.
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheTypedTextAsAPng() throws Exception {
        TextActivity activity = open();
        activity.img_check.performClick();
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        // An empty field only shows a toast and leaves the screen open.
        assertFalse(activity.isFinishing());

        activity.et_text.setText("Hi");
        activity.img_check.performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/PdfSigner/Text").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Equal widths tie the saved file to the bitmap kept in AppHelper.mBitmap.
        assertEquals(AppHelper.mBitmap.getWidth(), png.getWidth());
        boolean black = false;
        // Scans the middle row, which crosses the glyphs, for at least one opaque black pixel, the
        // ink color the test expects.
        for (int x = 0; x < png.getWidth(); x++) {
            black |= png.getPixel(x, png.getHeight() / 2) == 0xFF000000;
        }
        assertTrue(black);
        // The top-left corner must be transparent, which shows that no background is filled.
        assertEquals(0, png.getPixel(0, 0));
        assertEquals("Image saved successfully at " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The first broadcast is a media-scanner request, sent when the image is registered.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() throws Exception {
        TextActivity activity = open();
        activity.img_back.performClick();
        assertTrue(activity.isFinishing());
    }
}
