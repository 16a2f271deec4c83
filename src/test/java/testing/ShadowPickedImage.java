package testing;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads the picked image as Android does; Robolectric's own shadow of getBitmap returns a blank
 * 100 x 100 bitmap whatever the file holds.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowPickedImage {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed even if decoding throws; decodeStream gives null for data it cannot
        // read.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
