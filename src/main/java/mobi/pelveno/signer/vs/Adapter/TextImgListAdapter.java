/*
 * Shows a list of image files as rows from mywork_images_row, drawing each file as the background
 * of the row's layout rather than in an image view. The file is decoded on each bind and wrapped
 * in a BitmapDrawable. Taps on the row and on its delete icon go to a single optional listener,
 * which receives the file and the current adapter position.
 */
package mobi.pelveno.signer.vs.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import mobi.pelveno.signer.vs.R;

public class TextImgListAdapter extends RecyclerView.Adapter<TextImgListAdapter.MyViewHolder> {

    /**
     * Row position indexes this list, which is the caller's own list kept by reference, so edits
     * to it must be followed by notify calls.
     */
    List<File> signatures;

    public TextImgListAdapter(List<File> signatures) {
        this.signatures = signatures;
    }

    /**
     * Null until set. Both click handlers return early while it is null.
     */
    OnItemClickListener onClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, File obj, int pos);

        public void onDeleteItemClick(View view, File obj, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout img_main;
        ImageView img_delete;
        public Context context;

        public MyViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            img_main = view.findViewById(R.id.img_main);
            img_delete = view.findViewById(R.id.img_delete);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mywork_images_row, parent, false);

        return new MyViewHolder(parent.getContext(), itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Bitmap bMap = BitmapFactory.decodeFile(String.valueOf(signatures.get(position)));
        // As a background the bitmap is stretched to the layout's bounds, so its aspect ratio is
        // not kept.
        BitmapDrawable background = new BitmapDrawable(bMap);
        holder.img_main.setBackground(background);
        holder.img_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) return;
                // The position comes from the holder at tap time, so the index and file stay
                // correct after the list has shifted since binding.
                onClickListener.onItemClick(v, signatures.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) return;
                onClickListener.onDeleteItemClick(v, signatures.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the live list, so a removal shows here immediately even before the adapter is
        // notified.
        return signatures.size();
    }
}
