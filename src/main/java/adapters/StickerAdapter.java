/*
 * Shows sticker choices, each loaded from a drawable resource id by Glide into its row's image.
 * RecyclerView's callbacks hand off to createHolder and bindSticker. A tap reports the row
 * position through the ItemClickListener given to the constructor.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.Utility.ItemClickListener;

import com.bumptech.glide.Glide;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

public class StickerAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Drawable resource ids, one per row; the row position indexes this array.
     */
    int[] stickerIds;
    ItemClickListener clickListener;

    public StickerAdapter(Context context, int[] stickerIds, ItemClickListener clickListener) {
        this.context = context;
        this.stickerIds = stickerIds;
        this.clickListener = clickListener;
    }

    // Create view holder for recycler view
    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_item, parent, false);

        final StickerViewHolder stickerViewHolder = new StickerViewHolder(v);

        // Set once per holder; the position is read at click time so recycled holders report their
        // current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, stickerViewHolder.getPosition());
            }
        });

        return stickerViewHolder;
    }

    // Bind view holder with View for recycler view
    public void bindSticker(StickerViewHolder holder, final int position) {

        // Boxing to Integer makes Glide treat the value as a resource id.
        Glide.with(context).load(Integer.valueOf(stickerIds[position])).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSticker((StickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        private final RelativeLayout container;

        public StickerViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.c_vid_catImg);
            container = itemView.findViewById(R.id.main_rela);
        }
    }
}
