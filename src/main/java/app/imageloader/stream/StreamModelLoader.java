package app.imageloader.stream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;

import android.content.Context;

import java.io.InputStream;

/**
 * A simple model loader for loading an {@link java.io.InputStream}, optionally resolving the model
 * through a shared cache first.
 */
public class StreamModelLoader implements ModelLoader<GlideUrl, InputStream> {

  /**
   * May be null, as with the no-argument constructor; getResourceFetcher then passes the model
   * through unchanged.
   */
  private final ModelCache<GlideUrl, GlideUrl> modelCache;

  public StreamModelLoader() {
    this(null /*modelCache*/);
  }

  public StreamModelLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
    // If there's no cache, or it returns null, just fall back to the provided model.
    GlideUrl result = model;
    if (modelCache != null) {
      // Lookups always use width and height 0, so one entry per model serves every requested size.
      result = modelCache.get(model, 0, 0);
      if (result == null) {
        // On a miss the model is stored as its own value, so later lookups for the same model find
        // this entry.
        modelCache.put(model, 0, 0, model);
        result = model;
      }
    }

    return new HttpUrlFetcher(result);
  }

  public static class StreamModelLoaderFactory
      implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * One cache per factory, shared by every loader this factory builds, created with 500 as its
     * size.
     */
    private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

    @Override public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory options) {
      return new StreamModelLoader(cache);
    }

    @Override public void teardown() {
      // Do nothing.
    }
  }
}
