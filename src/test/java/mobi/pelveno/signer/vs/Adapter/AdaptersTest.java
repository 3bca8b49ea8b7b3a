/*
 * Robolectric tests for the signature and text-image list adapters. Each test writes two
 * transparent PNGs, 10 and 20 pixels wide, lays them out in a RecyclerView, checks that the second
 * row shows the 20-pixel image, and taps that row's image and delete views. The first file is then
 * removed and the same row is tapped again, and the recorded listener calls must show position 0
 * for it.
 */
package mobi.pelveno.signer.vs.Adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.pelveno.signer.vs.R;

/**
 * Native graphics mode, so bitmaps are really encoded, decoded and measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    /**
     * Gives each test a fresh directory, so both tests can create 10.png and 20.png.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    final List<String> calls = new ArrayList<>();

    /** Records the taps that either adapter reports. */
    class Recorder implements SignatureListAdapter.OnItemClickListener, TextImgListAdapter.OnItemClickListener {
        /**
         * Entries take the form "item 20.png 1", which is what the assertions compare.
         */
        public void onItemClick(View view, File obj, int pos) {
            calls.add("item " + obj.getName() + " " + pos);
        }

        public void onDeleteItemClick(View view, File obj, int pos) {
            calls.add("delete " + obj.getName() + " " + pos);
        }
    }

    private List<File> images() throws Exception {
        List<File> files = new ArrayList<>();
        // The widths tell the two rows apart, while the height is the same 5 pixels for both.
        for (int width : new int[]{10, 20}) {
            File file = folder.newFile(width + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
        }
        return files;
    }

    /** Lays the adapter out in a RecyclerView and returns the row of the second file. */
    private static View secondRow(RecyclerView.Adapter<?> adapter) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Without an exact measure and a layout pass no rows are bound, and the lookup below would
        // find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 800);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void signatureListBindsImagesAndReportsTaps() throws Exception {
        List<File> files = images();
        SignatureListAdapter adapter = new SignatureListAdapter(files);
        adapter.setOnItemClickListener(new Recorder());
        View row = secondRow(adapter);
        BitmapDrawable image = (BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.signatureview)).getDrawable();
        // A width of 20 shows that row 1 was bound to the second file, not the first.
        assertEquals(20, image.getBitmap().getWidth());
        row.findViewById(R.id.signatureview).performClick();
        row.findViewById(R.id.deleteSignature).performClick();

        // The first file is deleted and its removal notified; the row below moves up unbound.
        files.remove(0);
        // No layout pass follows, so the taps below hit the same row view as before.
        adapter.notifyItemRemoved(0);
        row.findViewById(R.id.signatureview).performClick();
        row.findViewById(R.id.deleteSignature).performClick();
        assertEquals(Arrays.asList("item 20.png 1", "delete 20.png 1", "item 20.png 0", "delete 20.png 0"), calls);
    }

    @Test
    public void textImageListBindsImagesAsBackgroundAndReportsTaps() throws Exception {
        List<File> files = images();
        TextImgListAdapter adapter = new TextImgListAdapter(files);
        adapter.setOnItemClickListener(new Recorder());
        View row = secondRow(adapter);
        // This adapter puts the image in the background of img_main rather than in an ImageView
        // drawable.
        assertEquals(20, ((BitmapDrawable) row.findViewById(R.id.img_main).getBackground()).getBitmap().getWidth());
        row.findViewById(R.id.img_main).performClick();
        row.findViewById(R.id.img_delete).performClick();

        // The first file is deleted and its removal notified; the row below moves up unbound.
        files.remove(0);
        adapter.notifyItemRemoved(0);
        row.findViewById(R.id.img_main).performClick();
        row.findViewById(R.id.img_delete).performClick();
        assertEquals(Arrays.asList("item 20.png 1", "delete 20.png 1", "item 20.png 0", "delete 20.png 0"), calls);
    }
}
