/*
 * Turns either a JSON string or a pair of gravity constants into a Layout through resolve. On the
 * JSON path, the text is converted to a map and its "center" and "spread" objects are read as x/y
 * points. The seed is read from the "spread" object. A point is kept only if both coordinates pass
 * the shared interpolator's isValid check, and any exception gives the all-defaults Layout. On the
 * gravity path, each constant maps to a normalized coordinate of 0, 0.5 or 1.
 */
package unnamed;

import android.graphics.PointF;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Placement described either by a JSON string or by horizontal/vertical gravity values.
 * Parsed point coordinates must lie in [0..1].
 */
@SuppressWarnings({"unused", "MemberVisibilityCanBePrivate"})
public final class Placement {
    private final String json;
    private final Integer horizontalGravity;
    private final Integer verticalGravity;

    // The shared range from 0 to 1. pointFrom uses its isValid, so changing it changes which JSON
    // points are accepted.
    @NonNull
    private static final Interpolator defaultInterpolator = RangeUtils.rangeTo(0.0F, 1.0F);

    public Placement(@Nullable String json) {
        this(json, null, null);
    }

    public Placement(int horizontalGravity, int verticalGravity) {
        this(null, horizontalGravity, verticalGravity);
    }

    private Placement(String json, Integer horizontalGravity, Integer verticalGravity) {
        this.json = json;
        this.horizontalGravity = horizontalGravity;
        this.verticalGravity = verticalGravity;
    }

    @NonNull
    public static Interpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }

    @NonNull
    public Layout resolve() {
        // JSON takes precedence over gravity. The public int constructor sets both gravity fields
        // together, so a non-null horizontal value implies a non-null vertical one.
        if (this.json != null) {
            return this.parseJson(this.json);
        } else if (horizontalGravity != null) {
            return this.fromGravity(this.horizontalGravity, Objects.requireNonNull(this.verticalGravity));
        } else {
            // every constructor parameter left at its default (mask 7)
            return new Layout(null, null, null, 7, null);
        }
    }

    // A missing or non-object "center" or "spread" falls back to the companion defaults. For
    // example, {"center":{"x":0.2,"y":0.8}} gives center (0.2, 0.8), the default spread and a null
    // seed.
    @SuppressWarnings("unchecked")
    @NonNull
    private Layout parseJson(@NonNull String normalizedJson) {
        try {
            JSONObject jsonObject = new JSONObject(normalizedJson);
            Map<String, Object> map = AppUtils.jsonObjectToMap(jsonObject);

            Object spreadValue = map.get("spread");
            Map<String, Object> spread = spreadValue instanceof Map<?, ?> ? (Map<String, Object>) spreadValue : null;

            Object centerValue = map.get("center");
            PointF center = parser.parsePoint(centerValue instanceof Map<?, ?> ? (Map<String, Object>) centerValue : null);
            PointF spreadPoint = parser.parsePoint(spread);

            return new Layout(
                center != null ? center : Layout.Companion.defaultCenter(),
                spreadPoint != null ? spreadPoint : Layout.Companion.defaultSpread(),
                parser.parseSeed(spread)
            );
        } catch (Exception ignore) {
            // Malformed JSON and casting failures both end here, with the same Layout as resolve's
            // last branch.
            return new Layout(null, null, null, 7, null);
        }
    }

    // Gravity values are compared with ==, so combined flags such as TOP|LEFT fall to the
    // defaults. For example, (RIGHT, BOTTOM) gives (1, 1), while an unmatched pair gives (1, 0).
    @NonNull
    private Layout fromGravity(int horizontal, int vertical) {
        float xNorm;
        if (horizontal == Gravity.CENTER_HORIZONTAL || horizontal == Gravity.CENTER) {
            xNorm = 0.5f;
        } else if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            xNorm = 0f;
        } else if (horizontal == Gravity.RIGHT) {
            xNorm = 1f;
        } else {
            xNorm = 1f; // default
        }

        float yNorm;
        if (vertical == Gravity.TOP) {
            yNorm = 0f;
        } else if (vertical == Gravity.CENTER_VERTICAL || vertical == Gravity.CENTER) {
            yNorm = 0.5f;
        } else if (vertical == Gravity.BOTTOM) {
            yNorm = 1f;
        } else {
            yNorm = 0f; // default
        }

        // Only the center depends on gravity; the spread is always the default and the seed is
        // null.
        return new Layout(new PointF(xNorm, yNorm), Layout.Companion.defaultSpread(), null);
    }

    // Static helpers that turn nested JSON maps into the point and seed a Layout needs, each
    // accepting a null map.
    private static final class parser {

        @Nullable
        private static Long seedFrom(@Nullable Map<String, Object> map) {
            if (map == null) {
                return null;
            }

            Object raw = map.get("seed");

            // An absent "seed" key returns null without calling longCaster.
            return (raw != null) ? AppUtils.longCaster(raw, null, 1, null) : null;
        }

        @Nullable
        private static Long parseSeed(@Nullable Map<String, Object> json) {
            return seedFrom(json);
        }

        @Nullable
        private static PointF parsePoint(@Nullable Map<String, Object> map) {
            return pointFrom(map);
        }

        @Nullable
        private static PointF pointFrom(@Nullable Map<String, Object> map) {
            // A null map gives null coordinates and therefore a null point.
            Float x = AppUtils.floatCaster(map != null ? map.get("x") : null, null, 1, null);
            Float y = AppUtils.floatCaster(map != null ? map.get("y") : null, null, 1, null);

            // Both coordinates must be present and valid, so a single out-of-range value such as
            // x=1.5 discards the whole point and the caller uses a default.
            return (x != null && defaultInterpolator.isValid(x) && y != null && defaultInterpolator.isValid(y)) ? new PointF(x, y) : null;
        }
    }
}
