/*
 * Runs a photo-editing screen that lays frame images, preset filters, drawable stickers and text
 * stickers over the photo held in AppState.photoBitmap, then saves the composed square area as an
 * image file. onCreate wires three horizontal pickers (frames, stickers, effects) that share one
 * panel area, with each button showing one picker and hiding the others. teststicker builds the
 * text dialog and must run before addTextSticker or setFont, because it fills textInput,
 * fontNames, colorHex and textDialog. Saving goes through a progress dialog, a delayed
 * confirmation, an optional interstitial ad and then SaveImageTask, which captures the layout on
 * the UI thread and writes it on a background thread.
 */
package apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.Activity.SoicalActivity;
import apps.Utility.FilterPresets;
import apps.Utility.FontItem;
import apps.Utility.ImageFilter;
import apps.Utility.ImageTouchListener;
import apps.Utility.ItemClickListener;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zomato.photofilters.imageprocessors.Filter;

import adapters.EffectAdapter;
import adapters.FrameAdapter;
import adapters.StickerAdapter;
import adapters.TextAdapter;

import starting.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Most view fields are assigned in onCreate. The text-dialog fields (textDialog, textInput,
 * colorPicker, doneButton, textFontRecycler) stay null until teststicker runs.
 */
public class EditActivity extends Activity {
    private TextView stickerButton;
    private TextView frameButton;
    private TextView effectButton;
    private TextView saveButton;
    private TextView doneButton;
    private TextView textButton;
    private RelativeLayout frameLayout;
    private ImageView photoView;
    private ImageView frameView;
    private RecyclerView frameRecycler;
    private RecyclerView stickerRecycler;
    private RecyclerView effectRecycler;
    private SeekBar alphaSeekBar;
    private Dialog textDialog;
    private RecyclerView textFontRecycler;
    private FrameAdapter frameAdapter;
    private StickerAdapter stickerAdapter;
    private ArrayList<View> views;
    private Typeface typeface;
    private EditText textInput;
    private ArrayList<FontItem> fontItems;
    private TextAdapter fontAdapter;
    /**
     * Asset font file names, shared by every instance; teststicker copies this reference into
     * fontNames, and font-list positions index it directly.
     */
    public static String[] fontFiles = {"font1.otf", "font2.otf", "font3.otf", "font4.ttf", "font5.TTF",
            "font6.TTF", "font7.TTF", "font8.TTF", "font9.ttf", "font10.ttf", "font11.ttf",
            "font12.ttf", "font13.TTF"};
    /**
     * Empty until teststicker assigns fontFiles, so setFont before that would index past the end
     * of this array.
     */
    String[] fontNames = new String[]{};

    /**
     * Renders the view into a new ARGB_8888 bitmap sized from its layout params, not from its
     * measured size. The params must hold positive pixel sizes, since MATCH_PARENT or WRAP_CONTENT
     * would give Bitmap.createBitmap a negative size; onCreate sets them to frameSize for
     * frameLayout.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    // Shuffles the array, re-drawing whenever an element would stay in place.
    static void shuffle(int[] array) {
        // Each pass swaps position i with a position j drawn from 0..i, so a length 0 or 1 array
        // returns unchanged.
        Random rng = new Random();
        int n = array.length;
        for (int i = n - 1; i > 0; i--) {
            int index = i + 1;
            int j = rng.nextInt(index);
            if (i != j) {
                int temp = array[j];
                array[j] = array[i];
                array[i] = temp;
            } else {
                // Setting i to i+1 makes the loop's i-- bring it back to the same i, so that
                // position is drawn again. For example, with length 3, i=2 and j=2, i becomes 3
                // and then 2 again, and a new j is drawn.
                i = index;
            }
        }
    }

    /**
     * Side length in pixels of the square edit area and frame overlay, set in onCreate from
     * AppState.getFrameSize.
     */
    private int frameSize;

    private StickerView stickerView;
    private TextSticker textSticker;
    private LineColorPicker colorPicker;
    /**
     * Eight uppercase hex digits in AARRGGBB order, written by setColorHex and read back by
     * addTextSticker through Color.parseColor. It is null until teststicker picks the first color.
     */
    private String colorHex;
    float textSize = 0;
    String[] colorHexes = {"#000000", "#F44336", "#E91E63", "#9C27B0", "#2196F3",
            "#4CAF50", "#FFEB3B", "#FF5722", "#795548", "#ffffff",
            "#607D8B"};

    private EffectAdapter effectAdapter;
    /**
     * Built once at class load and shared by all instances; onCreate makes presetFilters point at
     * this same array, so effect positions map to these sixteen entries in order.
     */
    public static Filter[] filterPresets = {FilterPresets.firstEffect(), FilterPresets.secondEffect(), FilterPresets.thirdEffect(), FilterPresets.fourthEffect(), FilterPresets.fifthEffect(), FilterPresets.sixthEffect(), FilterPresets.seventhEffect(), FilterPresets.eighthEffect(), FilterPresets.ninthEffect(), FilterPresets.tenthEffect(), FilterPresets.eleventhEffect(), FilterPresets.twelfthEffect(), FilterPresets.thirteenthEffect(), FilterPresets.fourteenthEffect(), FilterPresets.fifteenthEffect(), FilterPresets.sixteenthEffect()};
    /**
     * Empty until onCreate assigns filterPresets, so applyFilter before that would fail on any
     * index.
     */
    Filter[] presetFilters = new Filter[]{};
    private ArrayList<ImageFilter> filterItems;
    private Bitmap previewBitmap;
    private Bitmap filteredBitmap;
    private Matrix matrix;
    private AdView adView;

    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;

    /**
     * Starts a fresh ad load on each save click and shows a non-cancelable progress dialog. The
     * save click handler dismisses that dialog 3000 ms later, whether or not the ad has loaded.
     */
    private void loadInterstitialAd() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.show();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_Interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Closing a shown interstitial is the only ad event that continues the flow; it runs
            // the same save steps as the save dialog's no-ad branch.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                alphaSeekBar.setVisibility(View.GONE);
                stickerView.setLocked(!stickerView.isLocked());
                new SaveImageTask().execute();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Integer.toHexString of an opaque color gives all eight digits. For example,
     * Color.parseColor("#F44336") is 0xFFF44336, which becomes "FFF44336", and addTextSticker
     * later parses "#FFF44336".
     */
    private void setColorHex(int textColor) {
        colorHex = Integer.toHexString(textColor);
        colorHex = colorHex.toUpperCase();
    }

    /**
     * Returns false only when creating or writing the file throws. On success it broadcasts a
     * media-scan request for the new file and returns true.
     */
    private boolean saveImage(Bitmap b) {
        // The target is a folder named after the app resource under the external storage root;
        // mkdirs runs only when that folder is missing.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));

        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        // The name carries the current time in milliseconds, so it clashes with an existing file
        // only when two saves land in the same millisecond.
        File pictureFile = new File(mediaStorageDir, "Photo Lab_" + System.currentTimeMillis() + ".jpg");
        // Shared state: the share screen opened after the save shows this file, and the media-scan
        // broadcast below reads the path back.
        AppState.selectedImagePath = pictureFile.getPath();
        // Any file with the same name is deleted first, so the stream below writes a new file
        // instead of reusing the old one.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        try {
            if (!pictureFile.exists()) {
                pictureFile.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(pictureFile);
            // The bitmap is written in PNG format through this stream, and the stream is closed
            // before the scan broadcast reads the file.
            b.compress(Bitmap.CompressFormat.PNG, 10, fOut);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The path is read back from AppState, which was set to this same file a few lines above.
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        i.setData(Uri.fromFile(new File(AppState.selectedImagePath)));
        sendBroadcast(i);
        return true;
    }

    /**
     * The edit area is captured on the UI thread, and saveImage writes it on the background
     * thread; onPostExecute runs on the UI thread, opens SoicalActivity and finishes this
     * activity, or says that the image was not saved.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Filled in onPreExecute. AsyncTask runs onPreExecute before doInBackground, so
         * saveInBackground always sees the captured bitmap.
         */
        private Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            bitmap = captureView(frameLayout);
        }

        /**
         * doInBackground delegates here, so the file write happens off the UI thread.
         */
        protected Boolean saveInBackground(Void... voids) {
            return saveImage(bitmap);
        }

        protected void openSocialActivity(Void aVoid) {
            Intent intent = new Intent(EditActivity.this, SoicalActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // The Boolean comes from saveImage's primitive result, so it is never null when it is
            // unboxed here.
            if (saved) {
                openSocialActivity(null);
            } else {
                Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Handler handler;

    public String showToastText(String string) {
        LinearLayout toastlayoutholder = new LinearLayout(this);
        TextView toast = new TextView(this);
        toast.setTextColor(Color.WHITE);
        toast.setTextSize(30);
        toast.setAllCaps(true);
        toast.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        toast.setGravity(Gravity.CENTER_HORIZONTAL);
        toast.setText(string);
        toastlayoutholder.addView(toast);
        Toast t = new Toast(this);
        t.setView(toastlayoutholder);
        t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        t.setDuration(Toast.LENGTH_SHORT);
        t.show();
        return " ";
    }

    /**
     * Reads textInput, typeface, colorHex and textDialog, so it depends on teststicker having
     * built the dialog. Empty input only shows a toast and leaves the dialog open.
     */
    public void addTextSticker() {
        if (textInput.length() <= 0) {
            Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
        } else {
            textSticker = new TextSticker(this);
            String textstr = textInput.getText().toString();
            if (textstr.isEmpty()) {
                textSticker.setText("Text");
            } else {
                // A line break is appended to the entered text before it goes to the sticker.
                textSticker.setText((textstr + "\n"));
            }
            textSticker.setTypeface(typeface);
            // colorHex holds alpha as well as RGB, so "#" plus it forms the #AARRGGBB form that
            // Color.parseColor accepts.
            textSticker.setTextColor(Color.parseColor("#" + colorHex));
            textSticker.resizeText();
            textSticker.resizeText();
            textSticker.setMaxTextSize(25f);
            stickerView.addSticker(textSticker);
            stickerView.setConstrained(false);
            stickerView.invalidate();
            // The dialog closes only after the sticker has been added and the view invalidated.
            this.textDialog.dismiss();
        }
    }

    /**
     * Index 0 applies its filter without the toast. The work is posted 500 ms later on a new
     * Handler, so the toast can appear before the filter runs.
     */
    public void applyFilter(final int index) {
        if (index != 0) {
            showToastText(getString(R.string.applying_filter));
        }
        // Each call replaces the handler field, but earlier posted runnables are not removed and
        // still run.
        this.handler = new Handler();
        this.handler.postDelayed(new Runnable() {
            public void run() {
                matrix = new Matrix();
                currentFilter = presetFilters[index];
                try {
                    // The filter runs on a copy of AppState.photoBitmap scaled to one pixel less
                    // in each dimension, so the source bitmap itself is not passed to
                    // processFilter. If processing throws, photoView keeps its previous image.
                    filteredBitmap = currentFilter.processFilter(Bitmap.createScaledBitmap(AppState.photoBitmap, AppState.photoBitmap.getWidth() - 1, AppState.photoBitmap.getHeight() - 1, false));
                    photoView.setImageBitmap(filteredBitmap);
                } catch (Exception imageFilterexception) {

                }
            }
        }, 500);
    }

    private Filter currentFilter;

    /**
     * Indexes fontNames, which holds entries only after teststicker. The new typeface goes to the
     * input field now and to the next text sticker that addTextSticker creates.
     */
    public void setFont(int position, TextView textView) {
        typeface = Typeface.createFromAsset(getAssets(), fontNames[position]);
        textInput.setTypeface(typeface);
    }

    /**
     * Drawable stickers are added with constraining turned on, while addTextSticker turns it off
     * for text stickers.
     */
    public void addStickerDrawable(Drawable drawable) {
        DrawableSticker sticker = new DrawableSticker(drawable);

        stickerView.addSticker(sticker, 16);
        stickerView.setConstrained(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The banner is built in code and added to banner_container only when AppState allows ads;
        // otherwise adView stays null.
        if (AppState.shouldShowAds(this)) {
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(getResources().getString(R.string.G_banner));
            LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);
            layout.addView(this.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
        }

        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.stickerView.configDefaultIcons();
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker sticker) {
            }

            // Only text stickers react to a tap: the tapped sticker is passed to replace and the
            // view is redrawn. Other sticker types ignore taps.
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            public void onStickerDeleted(Sticker sticker) {
            }

            public void onStickerDragFinished(Sticker sticker) {
            }

            public void onStickerZoomFinished(Sticker sticker) {
            }

            public void onStickerFlipped(Sticker sticker) {
            }

            public void onStickerDoubleTapped(Sticker sticker) {
            }
        });
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);

        this.frameLayout = (RelativeLayout) findViewById(R.id.c_frame_rel);
        this.stickerButton = (TextView) findViewById(R.id.c_sticker_btn);
        this.frameButton = (TextView) findViewById(R.id.c_frame_btn);
        this.effectButton = (TextView) findViewById(R.id.c_effect_btn);
        this.textButton = (TextView) findViewById(R.id.text_btn);
        this.saveButton = (TextView) findViewById(R.id.c_save_btn);
        this.photoView = (ImageView) findViewById(R.id.c_gallry_img);
        this.frameView = (ImageView) findViewById(R.id.frame);
        this.frameRecycler = (RecyclerView) findViewById(R.id.c_hori_frame);
        this.stickerRecycler = (RecyclerView) findViewById(R.id.c_recycle_sticker);
        this.effectRecycler = (RecyclerView) findViewById(R.id.c_recycle_effect);
        this.alphaSeekBar = (SeekBar) findViewById(R.id.c_alpha_seekbar);
        this.alphaSeekBar.setVisibility(View.VISIBLE);

        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.frameRecycler.setLayoutManager(frameLayoutManager);
        GridLayoutManager stickerLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        this.stickerRecycler.setLayoutManager(stickerLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.effectRecycler.setLayoutManager(effectLayoutManager);
        // Shuffles the shared AppState.frameResources array in place on every onCreate. The
        // adapter and the click listener below both index this same array, so a position always
        // matches the frame that is shown.
        shuffle(AppState.frameResources);

        this.frameAdapter = new FrameAdapter(this, AppState.frameResources, new ItemClickListener() {
            public void onItemClick(View view, int position) {
                frameView.setImageResource(AppState.frameResources[position]);
            }
        });
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.stickerAdapter = new StickerAdapter(this, AppState.stickerResources, new ItemClickListener() {
            public void onItemClick(View view, int position) {
                addStickerDrawable(getResources().getDrawable(AppState.stickerResources[position]));
            }
        });
        this.stickerRecycler.setAdapter(this.stickerAdapter);

        // Points at the shared static array without copying, so filterItems and applyFilter use
        // the same order.
        presetFilters = filterPresets;

        // Builds one ImageFilter item per preset, so adapter position i corresponds to
        // presetFilters[i].
        this.filterItems = new ArrayList<>();
        for (int i = 0; i < presetFilters.length; i++) {
            this.filterItems.add(new ImageFilter(presetFilters[i]));
        }
        this.effectAdapter = new EffectAdapter(filterItems, this, previewBitmap, textSize);
        effectRecycler.setAdapter(this.effectAdapter);

        // The edit area and the frame overlay get the same square size, and captureView later
        // relies on these layout-param sizes.
        this.frameSize = AppState.getFrameSize(this);
        this.frameLayout.getLayoutParams().width = this.frameSize;
        this.frameLayout.getLayoutParams().height = this.frameSize;
        this.frameView.getLayoutParams().width = this.frameSize;
        this.frameView.getLayoutParams().height = this.frameSize;
        this.frameView.setImageResource(R.drawable.framo_1);

        this.photoView.setImageBitmap(AppState.photoBitmap);
        this.photoView.setOnTouchListener(new ImageTouchListener());
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seek bar progress is passed directly as ImageView's int alpha, whose scale
                // is 0 to 255.
                frameView.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The sticker, frame and effect buttons share one panel area: each shows its own picker
        // and hides the other two. Only the frame button shows the alpha seek bar.
        this.stickerButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alphaSeekBar.setVisibility(View.GONE);
                        frameRecycler.setVisibility(View.GONE);
                        stickerRecycler.setVisibility(View.VISIBLE);
                        effectRecycler.setVisibility(View.GONE);
                    }
                });
        this.frameButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        frameRecycler.setVisibility(View.VISIBLE);
                        stickerRecycler.setVisibility(View.GONE);
                        effectRecycler.setVisibility(View.GONE);
                    }
                });
        this.effectButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alphaSeekBar.setVisibility(View.GONE);
                        frameRecycler.setVisibility(View.GONE);
                        stickerRecycler.setVisibility(View.GONE);
                        effectRecycler.setVisibility(View.VISIBLE);
                    }
                });
        this.saveButton
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // loadInterstitialAd shows the progress dialog and sets progressDialog,
                        // which the delayed runnable below dismisses.
                        loadInterstitialAd();
                        // After 3000 ms the confirmation dialog appears, whether the ad has loaded
                        // or not; a late ad is never shown for this save.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                new AlertDialog.Builder(EditActivity.this).setTitle("Save Image").setMessage(" Are You Sure Save Image......").setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With a loaded ad the save is deferred to
                                        // onInterstitialDismissed; otherwise the same steps run
                                        // here right away.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            // Hides the alpha seek bar and flips the sticker
                                            // view's lock state before the capture that
                                            // SaveImageTask makes in onPreExecute.
                                            alphaSeekBar.setVisibility(View.GONE);
                                            stickerView.setLocked(!stickerView.isLocked());
                                            new SaveImageTask().execute();
                                        }

                                    }
                                }).show();

                            }
                        }, 3000);


                    }
                });
        this.views = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is null until the first save click, so this check protects the first-time
        // case.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call builds a new dialog and resets the typeface to font2.otf, the font list and the
     * color picker. Its done button leads to addTextSticker, which reads the state set up here.
     */
    public void teststicker(View v) {
        this.textDialog = new Dialog(this);
        this.textDialog.setContentView(R.layout.text_dialog);
        this.colorPicker = (LineColorPicker) this.textDialog.findViewById(R.id.picker);
        this.doneButton = (TextView) this.textDialog.findViewById(R.id.c_done_text);
        this.textFontRecycler = (RecyclerView) this.textDialog.findViewById(R.id.c_custtxtrecycler);
        this.textInput = (EditText) this.textDialog.findViewById(R.id.c_textstickeredit);
        this.typeface = Typeface.createFromAsset(getAssets(), "font2.otf");
        this.textInput.setTypeface(this.typeface);
        // From here on setFont can index fontNames with a font-list position.
        this.fontNames = fontFiles;
        this.fontItems = new ArrayList<>();
        for (int i = 0; i < this.fontNames.length; i++) {
            this.fontItems.add(new FontItem(this.fontNames[i]));
        }
        this.fontAdapter = new TextAdapter(this.fontItems, this, this.previewBitmap, this.textSize);
        this.textFontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.textFontRecycler.setAdapter(this.fontAdapter);

        // Converts the hex strings to color ints in the same order, so the picker shows colorHexes
        // order.
        int[] colors = new int[this.colorHexes.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(this.colorHexes[i]);
        }
        this.colorPicker.setColors(colors);
        this.colorPicker.setSelectedColor(colors[0]);
        // Starts colorHex at the first color, so addTextSticker has a color even if the user never
        // touches the picker; for black that is "FF000000".
        setColorHex(this.colorPicker.getColor());
        this.colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                textInput.setTextColor(color);
                setColorHex(color);
            }
        });
        this.textDialog.show();
        // The listener is set after show(), but any tap is handled later on the UI thread, so it
        // is already in place.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });
    }
}
