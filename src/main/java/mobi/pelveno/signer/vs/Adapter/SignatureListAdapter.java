/*
 * Shows a list of signature image files in a RecyclerView, one row per file inflated from
 * signature_item. Each row's bitmap is decoded from its file every time the row is bound. Taps on
 * the image and on the delete icon both go to a single optional listener, which receives the file
 * and the row's current adapter position.
 */
package mobi.pelveno.signer.vs.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import mobi.pelveno.signer.vs.R;

public class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.MyViewHolder> {

    /**
     * Item position is the index into this list. The caller's list is kept by reference, so after
     * changing it the caller must notify the adapter before rows rebind.
     */
    List<File> signatures;

    public SignatureListAdapter(List<File> signatures) {
        this.signatures = signatures;
    }

    /**
     * Stays null until set, and taps are ignored while it is null.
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
        public ImageView signatureView, deleteSignature;
        public Context context;

        public MyViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            deleteSignature = view.findViewById(R.id.deleteSignature);
            signatureView = view.findViewById(R.id.signatureview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.signature_item, parent, false);

        return new MyViewHolder(parent.getContext(), itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The file is read and fully decoded on each bind. If decoding fails, decodeFile returns
        // null and the image view is left empty.
        Bitmap bMap = BitmapFactory.decodeFile(String.valueOf(signatures.get(position)));
        holder.signatureView.setImageBitmap(bMap);

        holder.signatureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) return;
                // The position is read when the tap happens rather than taken from the bound
                // position, so the listener gets the item's index after any inserts or removals
                // since binding.
                onClickListener.onItemClick(v, signatures.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });

        holder.deleteSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) return;
                onClickListener.onDeleteItemClick(v, signatures.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the live list size, so this count changes as soon as the caller edits the list.
        return signatures.size();
    }
}
