/*
 * Static HTTP helpers: openConnection2 prepares a connection with output enabled, buildSignedBody
 * turns a JSONObject into an HMAC-signed, optionally gzipped body, and readResponse and sendGet
 * read a response into text. The reading methods report failures through SdkLog and return null
 * instead of throwing, and closeQuietly releases their streams.
 */
package unnamed;

import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class SignedHttp {
    public static final String LOG_TAG = StringFog.decrypt("", "");

    /**
     * Only configures the connection, so nothing is sent until the caller writes a body or reads
     * the response; both timeouts are 60 seconds.
     */
    public static HttpURLConnection openConnection2(final String str) throws IOException {
        final HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod(StringFog.decrypt("", ""));
        httpURLConnection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setConnectTimeout(60000);
        httpURLConnection.setReadTimeout(60000);
        return httpURLConnection;
    }

    /**
     * Appends an HMAC signature of the JSON text to the body and gzips bodies longer than 256 characters.
     */
    public static byte[] buildSignedBody(final HttpURLConnection httpURLConnection, final JSONObject jsonObject) throws UnsupportedEncodingException {
        // The body is built from this text, but the MAC covers it with every space and newline
        // stripped, so the two can differ.
        final String string = jsonObject.toString();
        final String logTag = SdkConstants.LOG_TAG;
        String signature = null;
        try {
            final Mac instance = Mac.getInstance(new String(new char[]{}));
            instance.init(new SecretKeySpec(SdkConstants.SIGNING_KEY.getBytes(StringFog.decrypt("", "")), instance.getAlgorithm()));
            signature = ByteEncoder.encode(instance.doFinal(string.replaceAll(" ", "").replaceAll("\n", "").getBytes(StringFog.decrypt("", ""))));
        }
        catch (Exception ex) {
            SdkLog.error(SdkConstants.LOG_TAG, StringFog.decrypt("", "") + ex.getLocalizedMessage());
        }
        // Drops the final closing brace before the signature is concatenated, so {"a":1} becomes
        // {"a":1.
        final String substring = string.substring(0, string.lastIndexOf('}'));
        final String body = SuffixConcat.concat("", "", ValueConcat.concat("", "", new StringBuilder().append(substring), signature));
        final byte[] bytes = body.getBytes(StringFog.decrypt("", ""));
        // The threshold counts characters, not bytes: a 300-character body is gzipped, while a
        // 256-character one is sent as plain bytes. The property must be set before the connection
        // opens, or HttpURLConnection rejects it.
        if (body.length() > 256) {
            httpURLConnection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            GZIPOutputStream gzipOutputStream = null;
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final GZIPOutputStream gzipOutputStream2 = new GZIPOutputStream(byteArrayOutputStream);
                gzipOutputStream = gzipOutputStream2;
                gzipOutputStream2.write(bytes);
                gzipOutputStream2.flush();
                // Closing writes the gzip trailer, so it must come before toByteArray; nulling the
                // reference stops finally from closing the stream a second time.
                gzipOutputStream2.close();
                gzipOutputStream = null;
                return byteArrayOutputStream.toByteArray();
            }
            catch (Exception cause) {
                throw new RuntimeException(cause);
            }
            finally {
                if (gzipOutputStream != null) {
                    try {
                        gzipOutputStream.close();
                    }
                    catch (Exception ex2) {}
                }
            }
        }
        return bytes;
    }

    public static String readResponse(final HttpURLConnection httpURLConnection) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = httpURLConnection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            final StringBuffer sb = new StringBuffer();
            // Line terminators are dropped and a single carriage return goes between lines, so the
            // lines a and b become a\rb.
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (sb.length() > 0) {
                    sb.append('\r');
                }
                sb.append(line);
            }
            return sb.toString();
        }
        catch (Throwable t) {
            SdkLog.report(LOG_TAG, LOG_TAG, StringFog.decrypt("", ""), t, null, false);
            return null;
        }
        finally {
            closeQuietly(inputStream);
            closeQuietly(bufferedReader);
        }
    }

    public static HttpResult sendGet(final String str) {
        try {
            final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(str).openConnection();
            httpURLConnection.setRequestMethod(StringFog.decrypt("", ""));
            final String networkTag = NetworkLog.TAG;
            // Elapsed time in milliseconds on the monotonic clock, covering the connect, the full
            // body read and the status fetch.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Reading performs the request; if the read fails the body is null, but the code and
            // message are still fetched.
            final String response = readResponse(httpURLConnection);
            final int responseCode = httpURLConnection.getResponseCode();
            final String responseMessage = httpURLConnection.getResponseMessage();
            if (responseCode >= 400) {
                httpURLConnection.disconnect();
            }
            return new HttpResult(response, responseCode, responseMessage, SystemClock.elapsedRealtime() - elapsedRealtime);
        }
        catch (Throwable t) {
            SdkLog.report(LOG_TAG, LOG_TAG, StringFog.decrypt("", "") + t.getLocalizedMessage(), t, null, false);
            return null;
        }
    }

    /**
     * A null argument is ignored, and any exception thrown by close is swallowed.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (Throwable t) {}
        }
    }
}
