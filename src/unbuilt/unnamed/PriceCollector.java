/*
 * Defines a collector that takes a request, a view and a completion and returns an untyped value.
 * Its nested CollectResult is an immutable pair of a result and a bitmap, with value-based
 * equality, hashing and text form over both fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public interface PriceCollector {
    final class CollectResult {
        private final Object result;
        private final Bitmap bitmapToRecycle;

        public CollectResult(Object result, Bitmap bitmapToRecycle) {
            this.result = result;
            this.bitmapToRecycle = bitmapToRecycle;
        }

        // Default-argument constructor: bit 1 of the mask drops the result, bit 2 drops the bitmap.
        public CollectResult(Object result, Bitmap bitmapToRecycle, int mask, ConstructorMarker marker) {
            // The mask is tested bit by bit, so mask 0 keeps both arguments, mask 1 keeps only the
            // bitmap and mask 3 leaves both fields null.
            this((mask & 1) != 0 ? null : result, (mask & 2) != 0 ? null : bitmapToRecycle);
        }

        public final Object getResult() {
            return this.result;
        }

        public final Bitmap getBitmapToRecycle() {
            return this.bitmapToRecycle;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof CollectResult)) {
                return false;
            } else {
                CollectResult otherResult = (CollectResult) other;
                // The fields are checked in order, result first, so the bitmaps are compared only
                // when the results already match.
                if (!Preconditions3.areEqual(this.result, otherResult.result)) {
                    return false;
                } else {
                    return Preconditions3.areEqual(this.bitmapToRecycle, otherResult.bitmapToRecycle);
                }
            }
        }

        @Override
        public int hashCode() {
            // A null field counts as 0, so a result with both fields null hashes to 0. A result
            // with hash 2 and no bitmap gives 2 * 31 + 0 = 62.
            return (this.result == null ? 0 : this.result.hashCode()) * 31 + (this.bitmapToRecycle == null ? 0 : this.bitmapToRecycle.hashCode());
        }

        @Override
        public String toString() {
            return "CollectResult(result=" + this.result + ", bitmapToRecycle=" + this.bitmapToRecycle + ")";
        }
    }

    Object collect(CollectRequest request, View view, Completion completion);
}
