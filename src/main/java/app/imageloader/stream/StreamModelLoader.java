package app.imageloader.stream;

import model.ImageModel;
import model.LoaderOptions;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;

import fetcher.DataFetcher;
import fetcher.StreamDataFetcher;

import android.content.Context;

import java.io.InputStream;

/**
 * A simple model loader for loading an {@link java.io.InputStream}, optionally resolving the model
 * through a shared cache first.
 */
public class StreamModelLoader implements ModelLoader<ImageModel, InputStream> {

  /**
   * May be null, as with the no-argument constructor; buildLoadData then passes the model through
   * unchanged.
   */
  private final ModelCache<ImageModel, ImageModel> modelCache;

  public StreamModelLoader() {
    this(null /*modelCache*/);
  }

  public StreamModelLoader(ModelCache<ImageModel, ImageModel> modelCache) {
    this.modelCache = modelCache;
  }

  @Override public DataFetcher<InputStream> buildLoadData(ImageModel model, int width, int height) {
    // If there's no cache, or it returns null, just fall back to the provided model.
    ImageModel result = model;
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

    return new StreamDataFetcher(result);
  }

  public static class StreamModelLoaderFactory
      implements ModelLoaderFactory<ImageModel, InputStream> {
    /**
     * One cache per factory, shared by every loader this factory builds, created with 500 as its
     * size.
     */
    private final ModelCache<ImageModel, ImageModel> cache = new ModelCache<>(500);

    @Override public ModelLoader<ImageModel, InputStream> build(Context context, LoaderOptions options) {
      return new StreamModelLoader(cache);
    }

    @Override public void teardown() {
      // Do nothing.
    }
  }
}
