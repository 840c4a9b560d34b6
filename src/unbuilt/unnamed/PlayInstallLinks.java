/*
 * Wraps a Uri inside a Uri with scheme https, authority play.google.com and path /d.
 */
package unnamed;

import android.net.Uri;

public abstract class PlayInstallLinks {
   public static final Uri toInlineInstallUri(Uri uri) {
      // The receiver Uri is checked before any building starts.
      Preconditions3.checkNotNullParameter(uri, "<this>");
      Uri.Builder builder = new Uri.Builder().scheme("https").authority("play.google.com").path("/d");
      Preconditions3.checkNotNullExpressionValue(builder, "Builder()\n        .schem…path(INLINE_INSTALL_PATH)");
      // UrlParser.appendTo adds the given uri to the builder, and build() produces the returned
      // Uri.
      Uri result = UrlParser.appendTo(builder, uri, null, 2, null).build();
      Preconditions3.checkNotNullExpressionValue(result, "Builder()\n        .schem…om(this)\n        .build()");
      return result;
   }
}
