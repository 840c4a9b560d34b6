/*
 * Builds an AdRequestConfig from a JSON object. It converts the object to a map, requires
 * non-empty string entries for score and price, parses both as floats and keeps the whole map as
 * extras.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class ScoreParser {

    static AdRequestConfig parseFromJson(String requestId,
                                         JSONObject json) {
        // Any failure, such as a non-string score or an unparsable price like "abc", yields null
        // instead of an exception.
        try {
            return parseFromMap(requestId, JsonUtils.toMap(json));
        } catch (Throwable e) {
            return null;
        }
    }

    static AdRequestConfig parseFromMap(String requestId,
                                        Map map) {
        if (map.isEmpty()) return null;

        String score = (String) map.get("score");
        if (TextUtils.isEmpty(score)) return null;

        String price = (String) map.get("price");
        if (TextUtils.isEmpty(price)) return null;

        return create(requestId, score, price, map);
    }

    static AdRequestConfig create(String requestId,
                                  String scoreStr,
                                  String priceStr,
                                  Map extras) {
        float score = Float.parseFloat(scoreStr);
        float price = Float.parseFloat(priceStr);
        return new AdRequestConfig(requestId, score, price, extras);
    }
}
