/*
 * Feeds camera-motion samples from a media track to a listener. The player hands over the listener
 * through message type 8, and the render loop reads samples up to 100 ms past the playback
 * position, parses each 16-byte buffer into three floats and passes them on with a time shifted by
 * a stream offset. The position-and-joining callback and the no-argument callback both call
 * onCameraMotionReset.
 */
package unnamed;

import io.bidmachine.media3.decoder.DecoderInputBuffer;
import io.bidmachine.media3.exoplayer.ExoPlaybackException;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyy {
    private final DecoderInputBuffer buffer = new DecoderInputBuffer(1);
    private CameraMotionListener cameraMotionListener;
    private long lastSampleTimeUs;
    /**
     * Reused for every sample; parseMotionSample repoints it at each buffer's backing array
     * instead of allocating.
     */
    private final BitReader scratch = new BitReader();

    public CameraMotionRenderer() {
        super(6);
    }

    private void notifyListenerReset() {
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    // A sample holds a 4-byte prefix followed by three float values.
    private float[] parseMotionSample(ByteBuffer byteBuffer) {
        // A sample that is not exactly 16 bytes (4 prefix + 3 × 4) yields null, which the render
        // loop skips.
        if (byteBuffer.remaining() != 16) {
            return null;
        }
        this.scratch.reset(byteBuffer.array(), byteBuffer.limit());
        // arrayOffset is added because the buffer may view a slice of its array; with offset 0 the
        // floats come from bytes 4, 8 and 12.
        this.scratch.setPosition(byteBuffer.arrayOffset() + 4);
        float[] motion = new float[3];
        for (int i = 0; i < 3; i++) {
            motion[i] = Float.intBitsToFloat(this.scratch.readInt());
        }
        return motion;
    }

    @Override
    protected void Yyyyyyyyv(long positionUs, boolean joining) {
        // Long.MIN_VALUE makes the loop's look-ahead test pass again, so reading restarts from the
        // new position.
        this.lastSampleTimeUs = Long.MIN_VALUE;
        notifyListenerReset();
    }

    @Override
    protected void Yyyyyyyyyyyv() {
        notifyListenerReset();
    }

    @Override
    public void Yyyyyyyyyyyyyyyyyy(int messageType, Object message) throws ExoPlaybackException {
        // Message type 8 carries the camera motion listener.
        if (messageType == 8) {
            this.cameraMotionListener = (CameraMotionListener) message;
        } else {
            super.Yyyyyyyyyyyyyyyyyy(messageType, message);
        }
    }

    @Override
    public void Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(long positionUs, long elapsedRealtimeUs) {
        // Reads while the last sample lies under 100,000 µs ahead: at positionUs 2,000,000 the
        // loop stops once a sample at or after 2,100,000 is read.
        while (!Yyyyyyyyyyyyyyyyyyyyyyyyyy() && this.lastSampleTimeUs < 100000 + positionUs) {
            this.buffer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy();
            FormatHolder formatHolder = Yyyyyyyyyyyyyyyyyyyv();
            DecoderInputBuffer decoderInputBuffer = this.buffer;
            int result = Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyvv(formatHolder, decoderInputBuffer, 0);
            // Any result other than -4, or a buffer flagged by this check, ends the call until the
            // next render pass.
            if (result != -4 || this.buffer.Yyyyyyyyyyyyyyyyyyyyyyyyy()) {
                return;
            }
            DecoderInputBuffer sampleBuffer = this.buffer;
            this.lastSampleTimeUs = sampleBuffer.Yyyyyyyyyyyyyyyyyyyy;
            boolean beforeResetPosition = true;
            // Samples earlier than this threshold still advance lastSampleTimeUs but are not
            // delivered.
            if (this.lastSampleTimeUs >= Yyyyyyyyyyyyyyyyyv()) {
                beforeResetPosition = false;
            }
            if (this.cameraMotionListener != null && !beforeResetPosition) {
                this.buffer.Yyyyyyyyyyyyyyyyy();
                float[] parseMotionSample = parseMotionSample((ByteBuffer) Checks.checkNotNull(this.buffer.Yyyyyyyyyyyyyyyyyyyyyy));
                if (parseMotionSample != null) {
                    ((CameraMotionListener) Checks.checkNotNull(this.cameraMotionListener)).onCameraMotion(this.lastSampleTimeUs - Yyyyyyyyyyyyyyv(), parseMotionSample);
                }
            }
        }
    }

    @Override
    public int Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(io.bidmachine.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy format) {
        if ("application/x-camera-motion".equals(format.Yyyyyyyyyyyyyyyyyyyy)) {
            // Only the camera-motion MIME type gets the value built from 4; all other formats get
            // the one built from 0.
            return io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyvv.Yyyyyyyyyyyyyyyyyyy(4);
        }
        return io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyvv.Yyyyyyyyyyyyyyyyyyy(0);
    }

    @Override
    public boolean Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy() {
        return Yyyyyyyyyyyyyyyyyyyyyyyyyy();
    }

    @Override
    public boolean isReady() {
        // Always reports ready, since samples are delivered as they are read rather than buffered.
        return true;
    }

    @Override
    public String getName() {
        return "CameraMotionRenderer";
    }
}
