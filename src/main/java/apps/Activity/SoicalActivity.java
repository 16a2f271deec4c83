/*
 * Shows the image whose path was left in AppState.selectedImagePath as a square preview and offers
 * buttons that send it to other apps through ACTION_SEND intents. In onCreate the file is decoded
 * and inserted into MediaStore, and the resulting content URI in shareUri is what every share
 * button attaches as EXTRA_STREAM, so sharing depends on that insert having succeeded. Three
 * buttons aim at specific apps by package name, the fourth lets the system pick a handler, and
 * back and home leave the screen. A native ad is requested alongside, drawn into its container
 * only after it loads, and destroyed with the activity.
 */
package apps.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import starting.LaunchActivity;
import starting.AppState;

import com.bumptech.glide.Glide;

public class SoicalActivity extends Activity {
    ImageView backButton;
    ImageView facebookButton;
    ImageView homeButton;
    ImageView instagramButton;
    ImageView moreButton;
    ImageView previewImage;
    /**
     * Content URI of the MediaStore copy made in onCreate; it stays null if that insert fails, and
     * the share intents then carry a null stream.
     */
    Uri shareUri;
    ImageView whatsappButton;

    private NativeAd nativeAd;
    private NativeAdLayout adContainer;
    private LinearLayout adView;

    /**
     * The listener and test device are registered before loadAd, since the request is asynchronous
     * and its result arrives only through the listener set beforehand.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            // Draws the ad only when the callback refers to the current nativeAd field, so
            // callbacks for any other ad object are dropped.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(nativeAdListener);

        // Registers this device hash with the ad SDK so requests from a matching device are served
        // test ads; it has to run before loadAd to affect this request.
        AdSettings.addTestDevice("TEST_DEVICE_HASH");

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Fills a freshly inflated ad layout from the loaded ad and registers the media view, icon,
     * title and call-to-action button with the SDK. Each call appends another layout to the
     * container.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SoicalActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SoicalActivity.this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        backButton = (ImageView) findViewById(R.id.c_back_soical);
        homeButton = (ImageView) findViewById(R.id.c_home_soical);
        facebookButton = (ImageView) findViewById(R.id.c_icon_facebook);
        instagramButton = (ImageView) findViewById(R.id.c_icon_insta);
        whatsappButton = (ImageView) findViewById(R.id.c_icone_wtsup);
        moreButton = (ImageView) findViewById(R.id.c_icon_more);
        previewImage = (ImageView) findViewById(R.id.c_display_imageview);
        // The preview is a square two thirds of the screen width; for a width of 1080, 1080 / 1.5
        // gives h = 720, used for both sides.
        int h = (int) (AppState.getScreenWidth(this) / 1.5d);
        previewImage.getLayoutParams().width = h;
        previewImage.getLayoutParams().height = h;
        loadNativeAd();

        // The full-size bitmap is decoded only so it can be inserted into MediaStore below. The
        // preview itself is loaded separately through Glide.
        Bitmap bitmap = BitmapFactory.decodeFile(AppState.selectedImagePath);
        Glide.with(this).load(AppState.selectedImagePath).into(previewImage);
        try {
            // insertImage writes a new copy into the shared image store each time this screen is
            // created and returns its content URI as a string; any exception from the insert or
            // from parsing its result is swallowed, leaving shareUri null.
            shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Wedding Photo Frame" ,null));
        } catch (Exception e) {
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts LaunchActivity and finishes this screen, so back from the launcher does not
        // return here.
        homeButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SoicalActivity.this, LaunchActivity.class));
               finish();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);

                // Rather than naming the package outright, this asks the package manager which
                // activities accept an image/jpeg send and picks the first whose lowercased
                // package name starts with the expected prefix; when none matches, the user gets a
                // toast instead of an exception.
                boolean customShareOpt = false;
                for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(share,0))
                {
                    String packageName = resInfo.activityInfo.packageName;
                    if (packageName.toLowerCase().startsWith("com.facebook.katana"))
                    {
                        // found
                        share.setPackage(packageName);
                        customShareOpt=true;
                        break;
                    }
                }

                if (customShareOpt) {
                    startActivity(share);
                } else {
                    Toast.makeText(SoicalActivity.this, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // With a fixed package and no such app installed, startActivity throws
                // ActivityNotFoundException; the catch below makes the tap do nothing in that
                // case.
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (Exception e) {
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/jpeg");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                try {
                    // Only ActivityNotFoundException is caught here, while the other share buttons
                    // catch any Exception.
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No package or chooser is set, so the system resolves the handler itself and
                // shows its own picker when several apps accept the send.
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/jpeg");
                moreIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                try {
                    startActivity(moreIntent);
                } catch (Exception e) {
                }
            }
        });
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // nativeAd is created by loadNativeAd in onCreate; destroying it here releases the ad
        // together with the activity.
        nativeAd.destroy();
        super.onDestroy();
    }
}
