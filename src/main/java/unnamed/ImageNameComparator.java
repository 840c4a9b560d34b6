package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.Comparator;

import kotlin.text.StringsKt;

/**
 * Comparator that sorts image items by name, comparing runs of digits
 * by numeric value and other runs as text, ignoring case.
 * A sort direction of 1 reverses the comparison of each run;
 * any other value keeps the natural order.
 */
public final class ImageNameComparator implements Comparator<ImageItem> {
    /**
     * The default of 1 means a new comparator sorts in reverse until setSortDirection changes it.
     */
    private int sortDirection = 1;

    /**
     * ':' is the character right after '9', so only the ASCII digits 0 to 9 count as digits. Other
     * Unicode digits are compared as text.
     */
    private final boolean isDigit(char c) {
        return (c >= '0')
                && (c < ':');
    }

    /**
     * Requires from < length. Returns at least one character: the run of all digits or all
     * non-digits that starts at from.
     */
    private final String nextChunk(String s, int length, int from) {
        StringBuilder sb = new StringBuilder();
        {
            char c = s.charAt(from);
            sb.append(c);
            from = from + 1;
            if (isDigit(c)) {
                for (int i = from; i < length; i += 1) {
                    c = s.charAt(i);
                    if (!isDigit(c))
                        break;

                    sb.append(c);
                }
            } else {
                for (int i = from; i < length; i += 1) {
                    c = s.charAt(i);
                    if (isDigit(c))
                        break;

                    sb.append(c);
                }
            }
        }
        String result = sb.toString();
        return result;
    }

    /**
     * Sets the sort direction. A value of 1 reverses the comparison
     * of each name chunk; any other value keeps the natural order.
     *
     * @param dir The sort direction.
     */
    public final void setSortDirection(int dir) {
        sortDirection = dir;
    }

    /**
     * Compares two image items by name and returns an integer
     * indicating the ordering priority; e.g., which one
     * has to be sorted earlier than the other.
     *
     * @param o1 Argument 1.
     * @param o2 Argument 2.
     * @return Order priority.
     */
    public int compareNames(ImageItem o1, ImageItem o2) {
        String a = o1.getName(), b = o2.getName();
        int la = a.length(), lb = b.length();
        int count = 0;

        // Each pass takes one chunk from each name. If either name is empty, nothing is compared
        // and only the lengths decide.
        for (int i = 0, j = 0;
             (i < la)
                     &&
                     (j < lb);
        ) {
            {
                String ca = nextChunk(a, la, i);
                i += ca.length();
                String cb = nextChunk(b, lb, j);
                j += cb.length();

                // A digit chunk paired with a text chunk is compared as text.
                if (isDigit(ca.charAt(0)) && isDigit(cb.charAt(0))) {
                    // Numbers are compared by digit count first, so leading zeros count: "007"
                    // sorts after "7". With the natural order, "img9" comes before "img10" because
                    // "9" has 1 digit and "10" has 2 (count = 2 - 1).
                    int tmp = ca.length();
                    // a longer run of digits is the larger number
                    if (1 == sortDirection)
                        count = cb.length() - tmp;
                    else
                        count = tmp - cb.length();

                    // Equal lengths, so compare digit by digit. The first difference decides.
                    if (count == 0) {
                        for (int k = 0; k < tmp; k += 1) {
                            char c1, c2;

                            if (1 == sortDirection) {
                                c1 = cb.charAt(k);
                                c2 = ca.charAt(k);
                            } else {
                                c1 = ca.charAt(k);
                                c2 = cb.charAt(k);
                            }

                            if ((count = (c1 - c2)) != 0) {
                                return count;
                            }
                        }
                    }
                } else {
                    if (1 == sortDirection)
                        count = StringsKt.compareTo(cb, ca, true);
                    else
                        count = StringsKt.compareTo(ca, cb, true);
                }
            }
            if (count != 0)
                return count;
        } //for

        // One name is a prefix of the other in chunks, so the shorter sorts first. The sort
        // direction does not reverse this.
        return la - lb;
    }

    @Override
    public int compare(ImageItem o1, ImageItem o2) {
        return compareNames(o1, o2);
    }
}
