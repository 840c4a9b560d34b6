/*
 * Turns a URL model into load data whose fetcher uses the timeout read from the decode options.
 * Before that, it swaps the model for an equal one already held in the cache, when a cache is
 * present. The factory creates one cache and hands it to every loader it builds, so those loaders
 * share the same canonical URL instances.
 */
package unnamed;

/**
 * Builds load data for {@link GlideUrl}s, reusing equal URLs from an optional cache
 * and fetching them with a configurable timeout.
 */
public class HttpTimeoutLoader implements ResultSource {

    /**
     * Integer option holding the fetch timeout, 2500 by default.
     */
    public static final Option timeout =
            Option.of(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Creates loaders that share one URL cache.
     */
    public static class Factory implements ModelLoaderFactory {

        /**
         * Created once per factory and passed to each loader built, so all of them read and fill
         * the same cache.
         */
        private final LruCache modelCache =
                new LruCache(500L);

        @Override
        public ResultSource build(
                ModelRegistry multiFactory) {
            return new HttpTimeoutLoader(modelCache);
        }
    }

    private final LruCache modelCache;

    /**
     * A null cache turns off the lookup, and buildLoadData then uses the given model as is.
     */
    public HttpTimeoutLoader(LruCache concreteCache) {
        this.modelCache = concreteCache;
    }

    /**
     * Accepts every GlideUrl without inspecting it.
     */
    public boolean handles(GlideUrl model) {
        return true;
    }

    public ResultSource.LoadData buildLoadData(GlideUrl model, int width, int height,
                                                    DecodeOptions options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0, so the key depends only on the URL. On a miss, the
            // model itself is stored and becomes the instance later equal URLs resolve to.
            url = (GlideUrl) modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // The cast assumes the option holds an Integer.
        int timeout = (Integer) options.get(HttpTimeoutLoader.timeout);
        return new ResultSource.LoadData(url, new HttpFetcher(url,
                timeout));
    }

    @Override
    public ResultSource.LoadData buildLoadData(Object model, int width, int height,
                                                    DecodeOptions options) {
        // Bridges the untyped interface method, so a model that is not a GlideUrl throws
        // ClassCastException.
        return buildLoadData((GlideUrl) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return handles((GlideUrl) model);
    }
}
