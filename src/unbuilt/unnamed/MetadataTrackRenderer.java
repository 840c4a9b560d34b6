/*
 * Renders a metadata track. Each render call reads samples, decodes them into Metadata, and hands
 * one pending item at a time to the output once playback reaches its time, or immediately when
 * early dispatch is allowed. Entries that wrap another format the factory supports are unwrapped
 * recursively. Pending timestamps are kept relative to the stream offset, so they are rebased when
 * the stream changes. Output goes through a Handler on the given looper when there is one, and
 * otherwise straight to the output on the rendering thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A renderer for metadata.
 */
public final class MetadataTrackRenderer extends BaseRenderer implements Handler.Callback {

    /**
     * The only message code; handleMessage throws for any other.
     */
    private static final int MSG_INVOKE_RENDERER = 1;

    /**
     * A metadata output for metadata.
     */
    private final MetadataOutput metadataOutput;
    @Nullable
    private final Handler handler;
    private final MetadataDecoderFactory decoderFactory;
    private final DecoderBuffer inputBuffer;
    /**
     * When true, decoded metadata is dispatched without waiting for playback to reach its time.
     */
    private final boolean allowEarlyDispatch;
    /**
     * At most one decoded item waits for dispatch; while it is set, readInput reads nothing more.
     */
    @Nullable
    private Metadata pendingMetadata;
    @Nullable
    private MetadataDecoder decoder;
    /**
     * Taken from the last format read and copied onto each buffer before it is decoded.
     */
    private long subsampleOffsetUs;
    private boolean inputStreamEnded;
    private boolean outputStreamEnded;
    /**
     * C.TIME_UNSET until onStreamChanged runs; subtractStreamOffset fails its check while it is
     * unset.
     */
    private long streamOffsetUs;

    /**
     * @param output An output for the renderer.
     */
    public MetadataTrackRenderer(MetadataOutput output, @Nullable Looper outputLooper) {
        this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
    }

    /**
     * @param output An output for the renderer.
     * @param decoderFactory A factory from which to obtain {@link MetadataDecoder} instances.
     */
    public MetadataTrackRenderer(
            MetadataOutput output, @Nullable Looper outputLooper, MetadataDecoderFactory decoderFactory) {
        this(output, outputLooper, decoderFactory, /* allowEarlyDispatch= */ false);
    }

    /**
     * @param output An output for the renderer.
     * @param decoderFactory A factory from which to obtain {@link MetadataDecoder} instances.
     * @param allowEarlyDispatch Whether to dispatch metadata outputs as soon as they arrive rather
     *                           than aligning them with the current playback position.
     */
    public MetadataTrackRenderer(
            MetadataOutput output,
            @Nullable Looper outputLooper,
            MetadataDecoderFactory decoderFactory,
            boolean allowEarlyDispatch) {
        super(C.TRACK_TYPE_METADATA);
        this.metadataOutput = (MetadataOutput) Assertions.checkNotNull(output);
        // With no looper, dispatchMetadata calls the output directly on the calling thread.
        this.handler =
                outputLooper == null ? null : AndroidVersion.createHandler(outputLooper, /* callback= */ this);
        this.decoderFactory = (MetadataDecoderFactory) Assertions.checkNotNull(decoderFactory);
        this.allowEarlyDispatch = allowEarlyDispatch;
        this.inputBuffer = new DecoderBuffer();
        this.streamOffsetUs = C.TIME_UNSET;
    }

    @Override
    public String getName() {
        return "MetadataRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        // Formats the factory can decode are reported as handled only when cryptoType is 0.
        if (decoderFactory.supportsFormat(format)) {
            return RendererCapabilities.create(
                    format.cryptoType == 0 ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_DRM);
        } else {
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
        }
    }

    @Override
    protected void onStreamChanged(
            Format[] formats, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
        // Only the first format is used to build the decoder.
        decoder = decoderFactory.createDecoder(formats[0]);
        if (pendingMetadata != null) {
            // Rebases the pending time from the old offset to the new one: with an old offset of
            // 1,000 and a new one of 5,000, a time of 4,500 becomes (4,500 + 1,000) - 5,000 = 500.
            pendingMetadata =
                    pendingMetadata.copyWithPresentationTimeUs(
                            (pendingMetadata.presentationTimeUs + streamOffsetUs) - offsetUs);
        }
        streamOffsetUs = offsetUs;
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        // A reset drops undelivered metadata and clears both end flags, so reading resumes.
        pendingMetadata = null;
        inputStreamEnded = false;
        outputStreamEnded = false;
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, so this renderer never holds back playback.
        return true;
    }

    @Override
    public boolean isEnded() {
        return outputStreamEnded;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Repeats until a pass dispatches nothing, so several items that are already due can go
        // out in one call.
        boolean readMetadata = true;
        while (readMetadata) {
            readInput();
            readMetadata = maybeOutputMetadata(positionUs);
        }
    }

    @Override
    protected void onDisabled() {
        // The decoder and offset are rebuilt by the next onStreamChanged.
        pendingMetadata = null;
        decoder = null;
        streamOffsetUs = C.TIME_UNSET;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the output looper's thread when metadata was posted through the handler.
        switch (msg.what) {
            case MSG_INVOKE_RENDERER:
                invokeRendererInternal((Metadata) msg.obj);
                return true;
            default:
                throw new IllegalStateException();
        }
    }

    private void readInput() {
        // While an item is pending, samples stay in the source until that item has been sent.
        if (inputStreamEnded || pendingMetadata != null) {
            return;
        }
        inputBuffer.clear();
        FormatHolder formatHolder = getFormatHolder();
        int result = readSource(formatHolder, inputBuffer, 0);
        if (result == C.RESULT_FORMAT_READ) {
            // A format read only updates the subsample offset; the decoder itself comes from
            // onStreamChanged.
            subsampleOffsetUs = ((Format) Assertions.checkNotNull(formatHolder.format)).subsampleOffsetUs;
        } else if (result == C.RESULT_BUFFER_READ) {
            if (inputBuffer.isEndOfStream()) {
                inputStreamEnded = true;
            } else if (inputBuffer.timeUs >= getLastResetPositionUs()) {
                // Buffers before the last reset position are skipped.
                inputBuffer.subsampleOffsetUs = subsampleOffsetUs;
                // Flips the buffer so the decoder reads from the start of the written sample.
                inputBuffer.flip();
                @Nullable
                Metadata metadata = ((MetadataDecoder) AndroidVersion.castNonNull(decoder)).decode(inputBuffer);
                if (metadata != null) {
                    // Wrapped entries are flattened into this list; if nothing remains after
                    // unwrapping, no item becomes pending.
                    List<Metadata.Entry> entries = new ArrayList<>(metadata.length());
                    decodeEntries(metadata, entries);
                    if (!entries.isEmpty()) {
                        // Stored relative to the stream offset, the same frame maybeOutputMetadata
                        // compares against.
                        pendingMetadata =
                                new Metadata(subtractStreamOffset(inputBuffer.timeUs), entries);
                    }
                }
            }
        }
    }

    private void decodeEntries(Metadata containingMetadata, List<Metadata.Entry> decodedEntries) {
        for (int i = 0; i < containingMetadata.length(); i++) {
            // An entry wrapping a format the factory supports is decoded and its entries recursed
            // into; any other entry is kept as it is.
            Format entryFormat = containingMetadata.get(i).getWrappedMetadataFormat();
            if (entryFormat != null && decoderFactory.supportsFormat(entryFormat)) {
                MetadataDecoder decoder = decoderFactory.createDecoder(entryFormat);
                byte[] rawEntry = (byte[]) Assertions.checkNotNull(containingMetadata.get(i).getWrappedMetadataBytes());
                // inputBuffer is reused for the wrapped bytes, overwriting the sample that
                // readInput has already decoded.
                inputBuffer.clear();
                inputBuffer.ensureSpaceForWrite(rawEntry.length);
                ((ByteBuffer) AndroidVersion.castNonNull(inputBuffer.data)).put(rawEntry);
                inputBuffer.flip();
                @Nullable Metadata fullMetadata = decoder.decode(inputBuffer);
                if (fullMetadata != null) {
                    decodeEntries(fullMetadata, decodedEntries);
                }
            } else {
                decodedEntries.add(containingMetadata.get(i));
            }
        }
    }

    private boolean maybeOutputMetadata(long positionUs) {
        boolean didOutput = false;
        // The item is due when its time is at or before the stream-relative position: with an
        // offset of 1,000 and a position of 3,000, an item at 2,000 is due.
        if (pendingMetadata != null && (allowEarlyDispatch || pendingMetadata.presentationTimeUs <= subtractStreamOffset(positionUs))) {
            dispatchMetadata(pendingMetadata);
            pendingMetadata = null;
            didOutput = true;
        }
        // Output ends only once input has ended and nothing is left pending.
        if (inputStreamEnded && pendingMetadata == null) {
            outputStreamEnded = true;
        }
        return didOutput;
    }

    private void dispatchMetadata(Metadata metadata) {
        Handler handler = this.handler;
        if (handler != null) {
            // Posts the metadata to the handler's thread, so onMetadata runs there later rather
            // than during render.
            handler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
        } else {
            invokeRendererInternal(metadata);
        }
    }

    @SuppressWarnings("deprecation")
    private void invokeRendererInternal(Metadata metadata) {
        metadataOutput.onMetadata(metadata);
    }

    /**
     * Subtracts the stream offset from the given timestamp.
     *
     * @param timeUs A time in microseconds, which must not be {@link C#TIME_UNSET}.
     * @return The time relative to the stream offset.
     */
    private long subtractStreamOffset(long timeUs) {
        // Both the given time and the stream offset must be set; otherwise the check fails instead
        // of returning a meaningless difference.
        Assertions.checkState(timeUs != C.TIME_UNSET);
        Assertions.checkState(streamOffsetUs != C.TIME_UNSET);
        return timeUs - streamOffsetUs;
    }
}
