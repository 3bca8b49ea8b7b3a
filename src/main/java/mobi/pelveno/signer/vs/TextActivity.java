/*
 * Lets the user type a line of text and saves it as a PNG drawn in the inkblack color on a
 * transparent background. The check button renders, writes and registers the image, stores it in
 * AppHelper.mBitmap and closes the screen with RESULT_OK. The back button closes the screen
 * without setting a result.
 */
package mobi.pelveno.signer.vs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextActivity extends AppCompatActivity {
    Animation objAnimation;
    ImageView img_back, img_check;
    EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        objAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        img_back = findViewById(R.id.img_back);
        img_check = findViewById(R.id.img_check);
        et_text = findViewById(R.id.et_text);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                finish();
            }
        });

        img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                saveText();
            }
        });
    }

    /**
     * Draws the text on a transparent bitmap of the text's own size and writes it as a PNG into
     * DCIM/PdfSigner/Text, then returns RESULT_OK. An empty text or a failed write keeps the
     * screen open.
     */
    private void saveText() {
        String text = et_text.getText().toString();
        // Only the empty string is refused, so text made of spaces alone still passes.
        if (text.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter a text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(this, R.color.inkblack));
        paint.setTextSize(120);
        // Rounded up so the last glyph is not clipped: a measured 150.2 px gives a width of 151.
        int width = (int) Math.ceil(paint.measureText(text));
        // ascent is negative, so this is the full line height: an ascent of -111.4 and a descent
        // of 29.3 give 140.7, which rounds up to 141.
        int height = (int) Math.ceil(paint.descent() - paint.ascent());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent so the tallest glyphs start at the top edge; drawn at y 0,
        // the text would land above the bitmap.
        new Canvas(bitmap).drawText(text, 0, -paint.ascent(), paint);

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/PdfSigner/Text");
        path.mkdirs();
        File file = new File(path, System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream whether or not writing throws, and a folder that
        // could not be made also ends up here as a FileNotFoundException.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "The image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        // Set only after a successful write, so a failed save leaves the previous image in place.
        AppHelper.mBitmap = bitmap;
        CreateSignatureActivity.RefreshGallery(this, file);
        Toast.makeText(getApplicationContext(), "Image saved successfully at " + file.getPath(), Toast.LENGTH_LONG).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
