/*
 * Holds the text, images, media source, privacy sheet and label of a native ad, filled through
 * setters that each return this so calls can be chained, and read back through the BidAdData
 * getters. hasRequiredText checks that sponsor, disclaimer and domain are all non-empty, and
 * createOverlayView builds an overlay only when a label or privacy sheet has been set. prepare and
 * release are empty, and registerView only checks that container is non-null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.bidmachine.ImageData;
import io.bidmachine.LabelData;
import io.bidmachine.PrivacySheetData;
import io.bidmachine.nativead.view.NativeAdOverlayContainer;
import io.bidmachine.nativead.view.NativeMediaView;

import java.util.Set;

public class NativeAdData implements BidAdData {

    /**
     * A single shared Companion instance, built through the constructor that takes a marker; the
     * marker is not kept.
     */
    public static final Companion Companion = new Companion(null);

    private String sponsor;
    private String disclaimer;
    private String ctaText;
    private String domain;
    private String title;
    private String description;
    private ImageData mainImage;
    private ImageData icon;
    private boolean videoEnabled;
    private MediaSource mediaSource;
    private PrivacySheetData privacySheet;
    private LabelData labelData;
    /**
     * -1 marks an absent rating; setRating(null) restores it.
     */
    private float rating = -1.0f;
    /**
     * Ads start enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public void prepare() {
    }

    public final NativeAdData setDescription(String description) {
        this.description = description;
        return this;
    }

    public final NativeAdData setTitle(String title) {
        this.title = title;
        return this;
    }

    public final NativeAdData setSponsor(String sponsor) {
        this.sponsor = sponsor;
        return this;
    }

    public final NativeAdData setRating(Float rating) {
        // Unboxes a non-null Float, so setRating(4.5f) stores 4.5 while setRating(null) stores -1.
        this.rating = rating != null ? rating.floatValue() : -1.0f;
        return this;
    }

    public final NativeAdData setPrivacySheet(PrivacySheetData privacySheet) {
        this.privacySheet = privacySheet;
        return this;
    }

    public final NativeAdData setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final NativeAdData setMainImage(ImageData mainImage) {
        this.mainImage = mainImage;
        return this;
    }

    public final NativeAdData setIcon(ImageData icon) {
        this.icon = icon;
        return this;
    }

    public final NativeAdData setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    public final NativeAdData setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public final NativeAdData setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
        return this;
    }

    public final NativeAdData setCtaText(String ctaText) {
        this.ctaText = ctaText;
        return this;
    }

    public final NativeAdData setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public final NativeAdData setLabelData(LabelData labelData) {
        this.labelData = labelData;
        return this;
    }

    public void registerView(
            ViewGroup container,
            ImageView imageView,
            NativeMediaView nativeMediaView,
            Set<? extends View> set
    ) {
        NullChecks.checkParameterNotNull(container, "container");
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Each check reads through the getters, so a subclass overriding getSponsor, getDisclaimer or
     * getDomain changes the result. For example, sponsor "S", disclaimer "" and domain "d" returns
     * false at the disclaimer check.
     */
    public final boolean hasRequiredText() {
        CharSequence sponsorText = getSponsor();
        if (sponsorText == null || sponsorText.length() == 0) {
            return false;
        }
        CharSequence disclaimerText = getDisclaimer();
        if (disclaimerText == null || disclaimerText.length() == 0) {
            return false;
        }
        CharSequence domainText = getDomain();
        return domainText != null && domainText.length() != 0;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDomain() {
        return domain;
    }

    public void release() {
    }

    public View createOverlayView(Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        // Without a label or privacy sheet there is nothing to overlay, so null is returned and no
        // view is created.
        if (labelData == null && privacySheet == null) {
            return null;
        }
        NativeAdOverlayContainer container =
                new NativeAdOverlayContainer(context, null, 0, 6, null);
        // Passes this ad to the container before sizing it to fill its parent with MATCH_PARENT in
        // both directions.
        container.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this);
        container.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        return container;
    }

    @Override
    public LabelData getLabelData() {
        return labelData;
    }

    /**
     * Always returns null once context passes the null check.
     */
    public View createPrivacyView(Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        return null;
    }

    @Override
    public PrivacySheetData getPrivacySheetData() {
        return privacySheet;
    }

    /**
     * Returns the stored mediaSource, the value given to setMediaSource.
     */
    @Override
    public MediaSource getAdMarkup() {
        return mediaSource;
    }

    @Override
    public ImageData getIcon() {
        return icon;
    }

    @Override
    public ImageData getMainImage() {
        return mainImage;
    }

    @Override
    public boolean hasVideo() {
        // Reports only the flag from setVideoEnabled, not whether a media source is set.
        return videoEnabled;
    }

    public static final class Companion {
        /**
         * Delegates to the private constructor and ignores the marker argument, so new
         * Companion(null), as used for the field above, works.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
