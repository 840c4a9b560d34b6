/*
 * Splits a character sequence into strings at each character a CharMatcher accepts. A TextSplitter
 * holds the settings: separator strategy, trimming matcher, empty-piece flag and piece limit.
 * split asks the strategy for a SplittingIterator, which copies those settings and yields one
 * piece per computeNext call until it signals end of data. split then collects the pieces into an
 * unmodifiable list, and each call builds a fresh iterator, so one splitter can be reused.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TextSplitter {
    private final boolean omitEmptyStrings;
    private final int limit;
    private final TextSplitter.SplitStrategy strategy;
    private final CharMatcher trimmer;

    private TextSplitter(TextSplitter.SplitStrategy strategy) {
        // Default settings keep empty pieces, trim nothing (none matches no character) and set no
        // practical piece limit.
        this(strategy, false, CharMatcher.none(), Integer.MAX_VALUE);
    }

    private TextSplitter(TextSplitter.SplitStrategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    private Iterator iterator(CharSequence sequence) {
        return strategy.createIterator(this, sequence);
    }

    public static TextSplitter onMatcher(CharMatcher separatorMatcher) {
        Preconditions.checkNotNull(separatorMatcher);
        return new TextSplitter(new TextSplitter.SplitStrategy() {
            @Override
            public SplittingIterator createIterator(TextSplitter splitter, CharSequence toSplit) {
                return new SplittingIterator(splitter, toSplit) {
                    @Override
                    int separatorEnd(int separatorPosition) {
                        return separatorPosition + 1;
                    }

                    @Override
                    int findSeparator(int startPosition) {
                        return separatorMatcher.indexIn(input, startPosition);
                    }
                };
            }
        });
    }

    public static TextSplitter onChar(char separator) {
        return onMatcher(CharMatcher.is(separator));
    }

    /**
     * For example, onChar(',').split("a,,b") yields "a", "" and "b". An empty input yields one
     * empty string, because the last piece runs to the end of the input even when it holds
     * nothing. A null input throws NullPointerException.
     */
    public List split(CharSequence sequence) {
        Preconditions.checkNotNull(sequence);
        Iterator iterator = iterator(sequence);
        List result = new ArrayList();

        while (iterator.hasNext()) {
            result.add((String) iterator.next());
        }

        return Collections.unmodifiableList(result);
    }

    private interface SplitStrategy {
        Iterator createIterator(TextSplitter splitter, CharSequence toSplit);
    }

    private abstract static class SplittingIterator extends AbstractIterator {
        final CharSequence input;
        final CharMatcher trimmer;
        final boolean omitEmpty;
        /**
         * Where the next separator search starts; -1 means the input is used up, and the next
         * computeNext call ends the iteration.
         */
        int offset = 0;
        /**
         * Pieces still allowed, decremented for each returned piece; once it is 1, the whole rest
         * of the input becomes the last piece.
         */
        int limit;

        protected SplittingIterator(TextSplitter splitter, CharSequence input) {
            this.trimmer = splitter.trimmer;
            this.omitEmpty = splitter.omitEmptyStrings;
            this.limit = splitter.limit;
            this.input = input;
        }

        @Override
        protected String computeNext() {
            int start = this.offset;

            while (true) {
                while (this.offset != -1) {
                    int separator = this.findSeparator(this.offset);
                    int separatorEnd;
                    // With no separator left, the piece runs to the end of the input, and offset
                    // becomes -1 so that this piece is the last.
                    if (separator == -1) {
                        separator = this.input.length();
                        separatorEnd = this.offset = -1;
                    } else {
                        separatorEnd = this.separatorEnd(separator);
                        this.offset = separatorEnd;
                    }

                    // An empty match at the current start: step one character further.
                    if (separatorEnd == start) {
                        this.offset = separatorEnd + 1;
                        if (this.offset > this.input.length()) {
                            this.offset = -1;
                        }
                    } else {
                        // Trims matched characters from both ends of the piece; with the default
                        // none matcher, both loops stop at once.
                        for (; start < separator && this.trimmer.matches(this.input.charAt(start)); ++start) {
                        }

                        for (; separator > start && this.trimmer.matches(this.input.charAt(separator - 1)); --separator) {
                        }

                        // An empty piece is skipped only when omitEmpty is set, and in that case
                        // start moves to the next piece and the search continues.
                        if (!this.omitEmpty || start != separator) {
                            if (this.limit == 1) {
                                separator = this.input.length();
                                this.offset = -1;

                                for (; separator > start && this.trimmer.matches(this.input.charAt(separator - 1)); --separator) {
                                }
                            } else {
                                --this.limit;
                            }

                            return this.input.subSequence(start, separator).toString();
                        }

                        start = this.offset;
                    }
                }

                // Reached once offset is -1, which ends the iteration.
                return (String) this.endOfData();
            }
        }

        abstract int separatorEnd(int separatorPosition);

        abstract int findSeparator(int startPosition);
    }
}
