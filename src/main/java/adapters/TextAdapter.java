/*
 * Lists the available fonts, each row showing the font's own name drawn in that font.
 * RecyclerView's callbacks hand off to createHolder and bindFont. A tap calls EditActivity.setFont
 * with the row position and the row's label. The activity is kept in a static field so the static
 * holder class can reach it, which means the most recently built adapter's activity receives the
 * clicks.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.EditActivity;
import apps.Utility.FontItem;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter {
    private ArrayList<FontItem> fontFiles;
    /**
     * Static so TextViewHolder can use it; each new adapter replaces it for all instances.
     */
    private static Activity activity;
    private static Bitmap bitmap;
    private static float scale;

    public TextAdapter(ArrayList<FontItem> fontFiles, Activity activity, Bitmap bitmap, float scale) {
        this.activity = activity;
        this.fontFiles = fontFiles;
        this.bitmap = bitmap;
        this.scale = scale;
    }

    public TextViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    public void bindFont(TextViewHolder holder, int position) {
        TextView label = holder.label;
        label.setTextColor(Color.parseColor("#c8a324"));
        // The typeface is created from the asset on every bind, with no caching.
        label.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontFiles.get(position).getFontPath()));
        String font = fontFiles.get(position).getFontPath();
        // Drops the last four characters, a dot and a three-letter extension, and turns hyphens
        // into spaces, so "Open-Sans.ttf" becomes "Open Sans"; any folder in the path stays, and a
        // path shorter than four characters throws.
        label.setText(font.substring(0, font.length() - 4).replaceAll("-", " "));
    }

    @Override
    public int getItemCount() {
        return fontFiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.c_cuttxt);
            // Set once per holder; getPosition is read at click time, and nothing happens unless
            // the stored activity is an EditActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof EditActivity) {
                        ((EditActivity) activity).setFont(getPosition(), label);
                    }
                }
            });
        }
    }
}
