/*
 * Extractor for BMP images that passes sniffing, initialisation, reading and seeking to one
 * SingleImageExtractor, configured with the BM signature and the image/bmp MIME type.
 */
package unnamed;

import java.io.IOException;

public final class BmpExtractor implements Extractor {

    /**
     * Holds all parsing state; every Extractor call except release goes through it.
     */
    private final SingleImageExtractor bmpReader;

    public BmpExtractor() {
        // 16973 is 0x424D, the "BM" file signature.
        this.bmpReader = new SingleImageExtractor(
                16973,
                2,
                "image/bmp"
        );
    }

    @Override
    public boolean sniff(LoadListener input) throws IOException {
        return bmpReader.sniff(input);
    }

    @Override
    public void init(CueSource output) {
        bmpReader.init(output);
    }

    @Override
    public int read(LoadListener input, SeekPosition seekPosition) throws IOException {
        return bmpReader.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        bmpReader.seek(position, timeUs);
    }

    /**
     * The delegate is not released, because nothing here opens resources of its own.
     */
    @Override
    public void release() {
        // Do nothing.
    }
}
