/*
 * Orders image buckets by bucketName, splitting each name into alternating runs of digits and
 * non-digits and comparing them run by run. Digit runs compare first by length and then char by
 * char; other runs compare ignoring case. The direction field, set through setDirection, flips
 * those run comparisons, but null names and the final length tie-break ignore it.
 */
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Natural-order comparator for bucket names: runs of digits are compared as numbers,
 * other runs case-insensitively. A direction of 1 reverses the chunk comparisons.
 */
public final class ImageBucketNameComparator implements Comparator<ImageBucket> {
    /**
     * Defaults to 1, which gives descending run order; any other value gives ascending.
     */
    private int direction = 1;

    private final boolean isDigit(char c) {
        // ':' follows '9', so only ASCII '0' to '9' count as digits.
        return '0' <= c && c < ':';
    }

    /** Reads the run of digits or non-digits starting at {@code start}, up to {@code end}. */
    private final String readChunk(String text, int end, int start) {
        // The first char is always taken, so start must be below end. The loops then add chars of
        // the same kind, e.g. "ab12" read from 2 gives "12".
        StringBuilder sb = new StringBuilder();
        sb.append(text.charAt(start));
        int pos = start + 1;
        if (isDigit(text.charAt(start))) {
            while (pos < end) {
                char charAt = text.charAt(pos);
                if (!isDigit(charAt)) {
                    break;
                }
                sb.append(charAt);
                pos++;
            }
        } else {
            int otherPos = start + 1;
            while (otherPos < end) {
                char nextChar = text.charAt(otherPos);
                if (isDigit(nextChar)) {
                    break;
                }
                sb.append(nextChar);
                otherPos++;
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Null names sort first in either direction. With direction 1, "a2" vs "a10" tie on "a", then
     * "10" is longer than "2", so the result is positive and "a2" follows "a10".
     */
    public int compareBucketNames(ImageBucket imageBucket, ImageBucket otherBucket) {
        Intrinsics.checkNotNullParameter(imageBucket, "o1");
        Intrinsics.checkNotNullParameter(otherBucket, "o2");
        int pos = 0;
        String name = imageBucket.bucketName;
        String otherName = otherBucket.bucketName;
        if (name == null && otherName == null) {
            return 0;
        }
        if (name == null) {
            return -1;
        }
        if (otherName == null) {
            return 1;
        }
        int length = name.length();
        int otherLength = otherName.length();
        int otherPos = 0;
        while (pos < length && otherPos < otherLength) {
            String readChunk = readChunk(name, length, pos);
            int nextPos = readChunk.length() + pos;
            String otherChunk = readChunk(otherName, otherLength, otherPos);
            otherPos += otherChunk.length();
            int compare;
            if (isDigit(readChunk.charAt(0)) && isDigit(otherChunk.charAt(0))) {
                int chunkLength = readChunk.length();
                // A longer run of digits is the larger number
                compare = 1 == this.direction ? otherChunk.length() - chunkLength : chunkLength - otherChunk.length();
                if (compare == 0) {
                    for (int index = 0; index < chunkLength; index++) {
                        // For equal-length digit runs, the first differing char's code difference
                        // is returned as is, so the result need not be -1 or 1.
                        int diff = 1 == this.direction ? otherChunk.charAt(index) - readChunk.charAt(index) : readChunk.charAt(index) - otherChunk.charAt(index);
                        if (diff != 0) {
                            return diff;
                        }
                    }
                }
            } else {
                compare = 1 == this.direction ? StringsKt.compareTo(otherChunk, readChunk, true) : StringsKt.compareTo(readChunk, otherChunk, true);
            }
            if (compare != 0) {
                return compare;
            }
            // otherPos has already moved on; pos moves only here, once the two runs tie.
            pos = nextPos;
        }
        // When every compared run ties, the name with fewer chars comes first, e.g. "a" before
        // "a1", whatever the direction.
        return length - otherLength;
    }

    @Override // java.util.Comparator
    public int compare(ImageBucket imageBucket, ImageBucket otherBucket) {
        return compareBucketNames(imageBucket, otherBucket);
    }
}
