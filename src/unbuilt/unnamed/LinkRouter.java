/*
 * Static entry point that sends URLs and URIs to handlers built once in the static initializer.
 * openUri tries the handler list in order and falls back to the IntentUrlHandler dispatcher. The
 * other open methods go straight to one handler. handleUrl sends a GET request whose result is
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

public final class LinkRouter {
    public static final LinkRouter INSTANCE;
    private static final IntentUrlHandler urlDispatcher;
    private static final UriHandler primaryHandler;
    private static final UriHandler secondaryHandler;
    /**
     * Order sets precedence: web, then intent, then FallbackUriHandler.
     */
    private static final List handlers;

    private LinkRouter() { }

    static {
        INSTANCE = new LinkRouter();
        urlDispatcher = new IntentUrlHandler();
        // A single registry is shared by the web and intent handlers.
        ServiceRegistry registry = new ServiceRegistry();
        primaryHandler = new WebUriHandler(registry, urlDispatcher);
        secondaryHandler = new IntentUriHandler(registry, new io.bidmachine.rendering.internal.n());
        handlers = CollectionUtils2.listOf(new UriHandler[]{primaryHandler, secondaryHandler, new FallbackUriHandler()});
    }

    public static final void handleUrl(final String url) {
        // The request is sent only when normalizing yields a non-null, non-empty string. For
        // example, null or "" sends nothing.
        String normalized = Base64Decoder.normalize(url);
        if (normalized != null && normalized.length() != 0) {
            (new HttpRequests.RequestBuilder(normalized, HttpRequests.HttpMethod.Get)).callback(NoopCallback.instance()).execute();
        }
    }

    public static final void openUrl(Context context, final String url, UrlCallback callback) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(url, "url");
        // The string goes straight to the intent handler, with no canHandle check and no parsing
        // into a Uri.
        secondaryHandler.openUrl(context, url, callback);
    }

    public static final void openUrlAsUri(Context context, final String url, UrlCallback callback) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(url, "url");
        // The string is parsed once and then routed through the handler list below.
        openUri(context, UrlParser.parse(url), callback);
    }

    public static final void openUri(Context context, Uri uri, UrlCallback callback) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(uri, "uri");
        Iterator iterator = handlers.iterator();

        // The first handler that accepts the URI opens it; otherwise the dispatcher does.
        UriHandler handler;
        do {
            if (!iterator.hasNext()) {
                // This is reached only when every handler in the list returned false from
                // canHandle.
                openUriDirect(context, uri, callback);
                return;
            }

            handler = (UriHandler)iterator.next();
        } while(!handler.canHandle(uri));

        handler.openUri(context, uri, callback);
    }

    public static final void openUrlDirect(Context context, final String url, UrlCallback callback) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(url, "url");
        // This skips the handler list and always uses the web handler.
        primaryHandler.openUrl(context, url, callback);
    }

    public static final void openUriDirect(Context context, Uri uri, UrlCallback callback) {
        Preconditions3.checkNotNullParameter(context, "context");
        Preconditions3.checkNotNullParameter(uri, "uri");
        urlDispatcher.openUri(context, uri, callback);
    }
}
