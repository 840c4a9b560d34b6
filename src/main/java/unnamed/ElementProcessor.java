/*
 * Callback contract for a parser of nested, ID-tagged elements: the parser asks for an element's
 * type and level, then reports where master elements start and end, and passes typed leaf values.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public interface ElementProcessor {

    int getElementType(int id);

    boolean isLevel1Element(int id);

    void startMasterElement(int id, long contentPosition, long contentSize) throws ParserException;

    void endMasterElement(int id) throws ParserException;

    void integerElement(int id, long value) throws ParserException;

    void floatElement(int id, double value) throws ParserException;

    void stringElement(int id, String value) throws ParserException;

    /**
     * Unlike the other value callbacks, this one receives the input rather than a decoded value.
     */
    void binaryElement(int id, int contentsSize, ExtractorInput loadListener) throws IOException;
}
