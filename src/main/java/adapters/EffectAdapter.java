/*
 * Shows a strip of filter previews for the photo held in AppState.photoBitmap, with row 0 showing
 * the photo unchanged and every other row showing it run through that row's filter. RecyclerView's
 * callbacks hand off to createHolder and bindEffect. A tap on a row is passed to
 * EditActivity.applyFilter with the row position, found through the tapped view's context.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.EditActivity;
import apps.Utility.ImageFilter;

import starting.AppState;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.util.ArrayList;

public class EffectAdapter extends RecyclerView.Adapter {
    private ArrayList<ImageFilter> effects;
    /**
     * The bitmap and scale are static, so the newest adapter's are shared by every instance. The
     * static view holder reaches the activity through its view's context for click handling.
     */
    private Activity activity;
    private static Bitmap bitmap;
    private static float scale;

    public EffectAdapter(ArrayList<ImageFilter> effects, Activity activity, Bitmap bitmap, float scale) {
        this.activity = activity;
        this.effects = effects;
        this.bitmap = bitmap;
        // Loads the native library when the adapter is built, before any row is bound.
        System.loadLibrary("NativeImageProcessor");
        this.scale = scale;
    }

    public EffectViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
    }

    public void bindEffect(EffectViewHolder holder, int position) {
        // The preview box is the screen width divided by 2.5, truncated, for example 1080 px gives
        // 432.
        int width = (int) (AppState.getScreenWidth(activity) / 2.5);
        holder.container.getLayoutParams().width = width;
        holder.container.getLayoutParams().height = width;
        ImageView image = holder.image;
        // Row 0 shows the full photo; other rows filter a width-by-width scaled copy, ignoring
        // aspect ratio and without bilinear filtering, and the filter runs again on every bind.
        image.setImageBitmap(position == 0 ? AppState.photoBitmap : effects.get(position).getFilter().processFilter(Bitmap.createScaledBitmap(AppState.photoBitmap, width, width, false)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEffect((EffectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        ImageView image;

        public EffectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            container = (RelativeLayout) itemView.findViewById(R.id.main_rela);
            // Only acts when the view's context is an EditActivity, and the position is read at
            // click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof EditActivity) {
                        ((EditActivity) v.getContext()).applyFilter(getPosition());
                    }
                }
            });
        }
    }
}
