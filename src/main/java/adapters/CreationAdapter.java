/*
 * Lists saved image files in a RecyclerView, one card per path, each with a square thumbnail, the
 * file name and delete, share and set-as buttons. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindCreation. The path list given to the
 * constructor is kept by reference and shrinks when a delete is confirmed. After each delete the
 * adapter refreshes every row and then calls CreationListener.onDataChanged, so the owner sees the
 * list only after the rows are updated.
 */
package adapters;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.Utility.ItemClickListener;

import starting.AppState;

import com.bumptech.glide.Glide;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * File paths shown, one per row, in display order; the delete action removes entries from this
     * same list object.
     */
    ArrayList<String> paths;
    ItemClickListener clickListener;
    /**
     * Called after a confirmed delete, once the row is gone from the list and the adapter has been
     * refreshed.
     */
    CreationListener deleteCallback;

    public CreationAdapter(Context context, ArrayList<String> paths, CreationListener deleteCallback, ItemClickListener clickListener) {
        this.context = context;
        this.paths = paths;
        this.clickListener = clickListener;
        this.deleteCallback = deleteCallback;
    }

    // Create view holder for recycler view
    public CreationViewHolder createHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves attaching to RecyclerView, which adds the row
        // itself.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cretion_adapter, parent, false);

        final CreationViewHolder creationViewHolder = new CreationViewHolder(v);

        // Set once per holder rather than per bind; the position is read when the click happens,
        // so a recycled holder reports the row it currently shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, creationViewHolder.getPosition());
            }
        });

        return creationViewHolder;
    }

    // Remove the file's media store entry, by canonical path first, then by absolute path
    public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        // The canonical path resolves symbolic links and "." or ".." parts; if resolving fails
        // with IOException, the absolute path is used instead.
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The "external" Files table holds rows for every media type, so one query covers the
        // image whatever type it was indexed as.
        Uri uri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed; 0 means no row stored the canonical path, so
        // the absolute path is tried, but only when it differs and a second query could match
        // something new.
        if (contentResolver.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    // Bind view holder with View for recycler view
    public void bindCreation(CreationViewHolder holder, final int position) {
        // Thumbnails are square at half the screen width, for example 1080 px gives 540 by 540.
        int width = AppState.getScreenWidth(context) / 2;
        holder.image.getLayoutParams().width = width;
        holder.image.getLayoutParams().height = width;
        // Only the last path segment is shown, so "/a/b/pic.jpg" displays as "pic.jpg".
        String name = new File(paths.get(position)).getName();

        holder.nameText.setText(name);
        Glide.with(context).load(new File(paths.get(position))).into(holder.image);

        // Listeners are set again on every bind because each one captures this bind's position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Alert while deleting any item
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Sure to Delete ?");
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.some_dialog_title_btn_positive), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If the file no longer exists nothing is removed, no toast is shown
                            // and the dialog just closes.
                            if (new File(paths.get(position)).exists()) {
                                deleteFromMediaStore(context.getContentResolver(), new File(paths.get(position)));
                                Toast.makeText(context, "Image deleted", Toast.LENGTH_SHORT).show();
                                // remove(int) drops by index, then notifyDataSetChanged rebinds
                                // every row so the listeners capture the shifted positions;
                                // deleting row 2 of 5 turns the old row 3 into row 2.
                                paths.remove(position);
                                notifyDataSetChanged();
                                deleteCallback.onDataChanged();
                            }
                        } catch (Exception e) {
                            // Any failure during the delete is only printed, and the dialog is
                            // still dismissed below.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(context.getString(R.string.some_dialog_title_btn_negative), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create();
                builder.show();

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream extra holds a file Uri.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(position))));
                try {
                    context.startActivity(share);
                } catch (Exception e) {
                    // Such as no matching activity.
                    Toast.makeText(context, "No app to share the image", Toast.LENGTH_LONG).show();
                }
            }
        });

        // ACTION_ATTACH_DATA lets the user pick an app that can use the image, for example as a
        // wallpaper; it is wrapped in a chooser titled "Set As", and any failure shows a toast.
        holder.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(Uri.fromFile(new File(paths.get(position))), "image/jpg");
                    setAs.putExtra("mimeType", "image/jpg");
                    context.startActivity(Intent.createChooser(setAs, "Set As"));
                } catch (Exception e) {
                    Toast.makeText(context, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns holders from createHolder.
        bindCreation((CreationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    /**
     * Looks up the card's views once by id so binding does not search the layout again.
     */
    public static class CreationViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteButton;
        private final ImageView shareButton;
        private final ImageView wallpaperButton;
        TextView nameText;

        public CreationViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.c_myImage);
            deleteButton = itemView.findViewById(R.id.c_delete);
            shareButton = itemView.findViewById(R.id.c_share);
            wallpaperButton = itemView.findViewById(R.id.c_wallpaper);
            nameText = itemView.findViewById(R.id.c_textview);
        }
    }

    public interface CreationListener {
        void onDataChanged();
    }
}
