/*
 * Builds a chained comparison result. A chain starts from getZero(), and each compareX call on the
 * zero result compares its two arguments and maps the sign to one of three shared instances. LESS
 * and GREATER return themselves unchanged from every compareX call, so the first unequal step
 * decides the outcome, and toInt then yields -1, 0 or 1. For example, getZero().compareInt(1,
 * 2).compareLong(9, 0).toInt() gives -1, because compareInt already returned LESS and compareLong
 * is skipped.
 */
package unnamed;

import java.util.Comparator;

/**
 * ComparisonResult is a class that represents the result of a comparison between two objects.
 */

public abstract class ComparisonResult
{
    private static final ComparisonResult ZERO;
    private static final ComparisonResult LESS;
    private static final ComparisonResult GREATER;
    /**
     * Private, so only the subclasses declared in this class can exist, which keeps the results to
     * the three static instances.
     */
    private ComparisonResult() {

    }

    public abstract int toInt();

    public abstract ComparisonResult compareTrueFirst(boolean bl, boolean bl2);
    public abstract ComparisonResult compareFalseFirst(boolean bl, boolean bl2);
    public abstract ComparisonResult compareWith(Object object, Object object2, Comparator comparator);
    public abstract ComparisonResult compareLong(long l, long l2);
    public abstract ComparisonResult compareInt(int n, int n2);
    public static ComparisonResult getZero() {
        return ZERO;
    }

    static  {

        ZERO = new ComparisonResult() {

            @Override
            public int toInt() {
                return 0;
            }

            // Collapses any comparator value to its sign, so a comparator returning -7 and one
            // returning -1 both give LESS.
            ComparisonResult of(int n) {
                if (n < 0) {
                    return LESS;
                }
                if (n > 0) {
                    return GREATER;
                }
                return ZERO;
            }

            @Override
            public ComparisonResult compareTrueFirst(boolean bl, boolean bl2) {
                // Arguments are swapped so a true first value sorts first: compareTrueFirst(true,
                // false) calls Boolean.compare(false, true), which is negative, giving LESS.
                return this.of(Boolean.compare(bl2, bl));
            }

            @Override
            public ComparisonResult compareFalseFirst(boolean bl, boolean bl2) {
                return this.of(Boolean.compare(bl, bl2));
            }

            @Override
            public ComparisonResult compareWith(Object object, Object object2, Comparator comparator) {
                return this.of(comparator.compare(object,object2));
            }

            @Override
            public ComparisonResult compareLong(long l, long l2) {
                return this.of(Long.compare(l,l2));
            }

            @Override
            public ComparisonResult compareInt(int n, int n2) {
                return this.of(Integer.compare(n,n2));
            }
        };
        // Assigned after ZERO, but of only reads LESS and GREATER when an instance method runs,
        // which happens after this static block has finished.
        LESS = new SignedResult(-1);
        GREATER = new SignedResult(1);

    }


    private static final class SignedResult extends  ComparisonResult {
        final int value;

        SignedResult(int value) {
            this.value = value ;
        }
        @Override
        public int toInt() {
            return this.value;
        }
        @Override
        public ComparisonResult compareTrueFirst(boolean bl, boolean bl2) {
            return this;
        }
        @Override
        public ComparisonResult compareFalseFirst(boolean bl, boolean bl2) {
            return this;
        }
        @Override
        public ComparisonResult compareWith(Object object, Object object2, Comparator comparator) {
            return this;
        }
        @Override
        public ComparisonResult compareLong(long l, long l2) {
            return this;
        }
        @Override
        public ComparisonResult compareInt(int n, int n2) {
            return this;
        }
    }

}
