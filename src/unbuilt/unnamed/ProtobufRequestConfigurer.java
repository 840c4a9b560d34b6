/*
 * Marks each configured request's Content-Type as protobuf by default.
 */
package unnamed;

import java.net.URLConnection;

public interface ProtobufRequestConfigurer extends ConnectionConfigurer {
    @Override
    default void configureConnection(URLConnection urlConnection) {
        urlConnection.setRequestProperty("Content-Type", "application/x-protobuf");
    }
}
