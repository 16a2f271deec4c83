/*
 * Shows frame choices as square tiles, each drawing a frame drawable over the current photo from
 * AppState.photoBitmap. RecyclerView's callbacks hand off to createHolder and bindFrame. A tap
 * reports the row position through the ItemClickListener given to the constructor, and the caller
 * uses that position to look up frameIds.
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

import starting.AppState;

import com.bumptech.glide.Glide;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

public class FrameAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Drawable resource ids, one per row; the row position is the index into this array.
     */
    int frameIds[];
    ItemClickListener clickListener;

    public FrameAdapter(Context context, int frameIds[], ItemClickListener clickListener) {
        this.context = context;
        this.frameIds = frameIds;
        this.clickListener = clickListener;
    }

    // Create view holder for recycler view
    public FrameViewHolder createHolder(ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_item, parent, false);

        final FrameViewHolder frameViewHolder = new FrameViewHolder(v);

        // Set once per holder; the position is read when the click happens, so recycled holders
        // report their current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, frameViewHolder.getPosition());
            }
        });

        return frameViewHolder;
    }

    // Bind view holder with View for recycler view
    public void bindFrame(FrameViewHolder holder, final int position) {

        // Tiles are the screen width divided by 2.5, truncated, for example 1080 px gives 432.
        int width = (int) (AppState.getScreenWidth(context) / 2.5);

        holder.container.getLayoutParams().width = width;
        holder.container.getLayoutParams().height = width;

        holder.background.getLayoutParams().width = width;
        holder.background.getLayoutParams().height = width;

        // Every tile shows the same photo bitmap behind its frame.
        holder.background.setImageBitmap(AppState.photoBitmap);
        // Boxing to Integer selects Glide's resource-id overload, which loads the drawable
        // asynchronously.
        Glide.with(context).load(Integer.valueOf(frameIds[position])).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindFrame((FrameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView background;
        private final RelativeLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.c_vid_catImg);
            background = itemView.findViewById(R.id.c_place_image);
            container = itemView.findViewById(R.id.main_rela);
        }
    }
}
