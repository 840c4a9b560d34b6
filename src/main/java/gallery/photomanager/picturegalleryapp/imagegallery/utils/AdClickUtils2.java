/*
 * Throttles ad clicks with two shared-preference values, the time of the latest click and a
 * running count. recordAdClick updates them on each click. A click more than a minute after the
 * previous one resets the count to 1, while a quicker click increments it. Once the count had
 * already reached 4, a quick click also posts an AdClickEvent on the default EventBus and logs an
 * "invalid_ad_access" analytics event with the device's public IP from a background thread.
 * isInvalidAccessPeriod reads the same values, and isAdClickAvailable returns its negation.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AdClickEvent;
import unnamed.Logger;

public class AdClickUtils2 {
    public static boolean isAdClickAvailable() {
        boolean vipUser = SharedPrefUtils.getBoolean2("upgrade_user", false);
        boolean avail = !vipUser && SharedPrefUtils.getBoolean2("show_ads", false);
        // The stored ad state does not affect the result; only the click throttling does
        return !isInvalidAccessPeriod();
    }

    public static boolean isInvalidAccessPeriod() {
        long now = System.currentTimeMillis();
        // Defaulting to now makes the "lastClickedTime < now" test fail when nothing is stored, so
        // a device with no recorded click is never blocked.
        long lastClickedTime = SharedPrefUtils.getLong2("ad_latest_clicked_time", now);
        // Blocking lasts up to 12 hours after the latest click while the count is 4 or more; four
        // clicks each within a minute of the previous one, the last at 10:00, keep this true until
        // 22:00.
        if (lastClickedTime < now && System.currentTimeMillis() - lastClickedTime <= 12 * 60 * 60 * 1000L) {
            long lastClickedCount = SharedPrefUtils.getLong2("ad_latest_clicked_count", 0L);
            if (lastClickedCount >= 4) {
                Logger.d("isInvalidAccessPeriod");
                return true;
            }
        }
        return false;
    }

    /**
     * Does blocking network I/O, so it is only called from the background thread in recordAdClick.
     * It returns the "cip" field of the JSON in the response. On a non-OK response or an I/O error
     * before reading, it returns "". Once the body has been read, a parse failure leaves it
     * returning null.
     */
    private static String getPublicIp() {
        String publicIp = "";
        InputStream inputStream = null;
        HttpURLConnection httpConnection = null;
        try {
            URL infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader
                        (inputStream, "utf-8"));
                StringBuilder strBer = new StringBuilder();
                // The result variable also holds each line read, so it is null once the response is fully read
                while ((publicIp = reader.readLine()) != null) {
                    strBer.append(publicIp + "\n");
                }
                inputStream.close();
                //从反馈的结果中提取出IP地址
                int start = strBer.indexOf("{");
                int end = strBer.indexOf("}");
                String json = strBer.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString gives "" when the field is missing.
                        return jsonObject.optString("cip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            Logger.e(e.toString());
        } finally {
            // The finally block closes the stream again and disconnects on every path, including
            // the early return of the IP.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(e.toString());
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return publicIp;
    }

    public static void recordAdClick() {
        long now = System.currentTimeMillis();
        long lastClickedTime = SharedPrefUtils.getLong2("ad_latest_clicked_time", now);
        if (lastClickedTime < now) {
            long lastClickedCount;
            // More than 60 seconds since the previous click starts a new count at 1.
            if (System.currentTimeMillis() - lastClickedTime > 1 * 60 * 1000) {
                SharedPrefUtils.putLong("ad_latest_clicked_count", 1);
            } else {
                lastClickedCount = SharedPrefUtils.getLong2("ad_latest_clicked_count", 0L);
                // The test uses the count before incrementing, so the report fires on the fifth
                // quick click and on every quick click after it.
                if (lastClickedCount >= 4) {
                    Logger.d("lastClickedCount >= 4");
                    final long finalLastClickedCount = lastClickedCount;
                    // A separate thread is needed because getPublicIp does network I/O; failures
                    // there are only logged.
                    new Thread(() -> {
                        try {
                            String publicIp = getPublicIp();
                            Bundle bundle = new Bundle();
                            bundle.putLong("ad_click_count", finalLastClickedCount);
                            bundle.putString("public_ip", "" + publicIp);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance());
                            firebaseAnalytics.logEvent("invalid_ad_access", bundle);
                            Logger.d("finalLastClickedCount: " + finalLastClickedCount + " ,publicIp: " + publicIp);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }).start();
                    // Posted right away on the caller's thread, without waiting for the report
                    // thread.
                    EventBus.getDefault().post(new AdClickEvent());
                }
                SharedPrefUtils.putLong("ad_latest_clicked_count", lastClickedCount + 1);
            }
            // The time is refreshed on every click, so the one-minute window is measured from the
            // previous click, not from the first of a run.
            SharedPrefUtils.putLong("ad_latest_clicked_time", System.currentTimeMillis());
        } else { // no earlier click recorded, or the stored time is not in the past: start over
            SharedPrefUtils.putLong("ad_latest_clicked_time", System.currentTimeMillis());
            SharedPrefUtils.putLong("ad_latest_clicked_count", 1);
        }
    }

    public static String getAdId() {
        return "YOUR_AD_UNIT_ID";
    }
}
