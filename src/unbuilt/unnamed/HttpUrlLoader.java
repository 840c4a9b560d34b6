/*
 * Loader for http and https Uris that turns the Uri into a UrlModel and passes it to a loader for
 * UrlModel to InputStream.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUrlLoader implements ResultSource {
	private static final Set<String> SCHEMES = Collections
		.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));
	private final ResultSource delegate;

	public boolean isSchemeSupported(Uri uri) {
		// A Uri with no scheme gives null, and contains then returns false, so the Uri is
		// rejected.
		return SCHEMES.contains(uri.getScheme());
	}

	public HttpUrlLoader(ResultSource resultSource) {
		this.delegate = resultSource;
	}

	public ResultSource.LoadData buildUriLoadData(Uri uri, int width, int height, DecodeOptions options) {
		// The whole Uri string becomes the UrlModel, so query and fragment travel to the delegate
		// unchanged.
		UrlModel urlModel = new UrlModel(uri.toString());
		return this.delegate.buildLoadData(urlModel, width, height, options);
	}

	@Override
	public ResultSource.LoadData buildLoadData(Object model, int width, int height, DecodeOptions options) {
		// The model must be a Uri; any other type throws ClassCastException.
		return buildUriLoadData((Uri) model, width, height, options);
	}

	@Override
	public boolean isAvailable(Object model) {
		return isSchemeSupported((Uri) model);
	}

	public static class Factory implements LoaderFactory {
		@Override
		public ResultSource build(ModelRegistry registry) {
			// The delegate comes from the registry at build time, so that registry must already
			// have a UrlModel to InputStream loader.
			return new HttpUrlLoader(registry.buildLoader(UrlModel.class, InputStream.class));
		}
	}

}
