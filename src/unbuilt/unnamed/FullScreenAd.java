/*
 * Wraps an AdView2 built on the application context and turns its callbacks into
 * FullScreenAdListener calls. The inner AdViewListener, installed by init, receives each view
 * event and hands it to a private handler. Most handlers first ask the shared AdLogger whether the
 * event may pass, and each handler posts the listener call through ActivityHelper.postRunnable
 * instead of calling it inline. The logger also answers isLoaded and isShowing, so show depends on
 * the logger's state. The view has no listener to report through until init runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** @noinspection unused*/
public final class FullScreenAd {

    /**
     * Owned by this ad: created in the constructor, wired to AdViewListener in init and released
     * in destroy.
     */
    @NonNull
    private final AdView2 adView;
    /**
     * Acts as both gate and state holder: the handlers consult it before posting, and isLoaded,
     * isShowing and destroy go through it.
     */
    @NonNull
    private final AdLogger logger = new DefaultAdLogger("FullScreenAd");
    /**
     * Read inside each posted runnable, not when the event arrives, so whichever listener is set
     * when the runnable runs receives the call; if it is null then, the event is dropped.
     */
    @Nullable
    private FullScreenAdListener listener;

    public FullScreenAd(@NonNull Context context, @NonNull AdParams adParams) {
        // Only the application context reaches the view, so the caller's context is not kept; an
        // Activity is supplied separately through attachActivity.
        Context cx = context.getApplicationContext();
        this.adView = new AdView2(cx, adParams);
    }

    private void handleError(ErrorInfo p) {
        // This handler has no gate: the logger call runs first, and the error is posted whatever
        // that call does.
        logger.log();
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onError(FullScreenAd.this, p);
            }
        });
    }

    private void handlePrivacySheet(ListenerEvent privacySheetParams) {
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onPrivacySheet(FullScreenAd.this, privacySheetParams);
            }
        });
    }

    private void handleAdError(AdResult error) {
        // allow(false) gates ad errors while checkLoaded uses allow(true); a false result drops
        // the event before anything is posted.
        if (!logger.allow(false)) return;

        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdError(FullScreenAd.this, error);
            }
        });
    }

    private void handleBrokenCreative(BrokenCreativeEvent brokenCreativeEvent) {
        // Broken creative and action events are both dropped while the logger reports itself
        // blocked.
        if (logger.isBlocked()) return;

        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onBrokenCreative(FullScreenAd.this, brokenCreativeEvent);
            }
        });
    }


    private void handleAction(ActionEvent actionEvent, ActionInfo info) {
        if (logger.isBlocked()) return;

        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAction(FullScreenAd.this, actionEvent, info);
            }
        });
    }

    private void checkShown() {
        if (!logger.canShow()) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdShown(FullScreenAd.this);
            }
        });
    }

    private void resetListener() {
        // Only the view is reset; the listener field is left as it is.
        adView.reset();
    }

    private void checkLoaded() {
        if (!logger.allow(true)) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdLoaded(FullScreenAd.this);
            }
        });
    }

    private void checkDismissed() {
        if (!logger.canDismiss()) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdDismissed(FullScreenAd.this);
            }
        });
    }

    private void checkExpired() {
        if (!logger.canExpire()) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdExpired(FullScreenAd.this);
            }
        });
    }

    private void checkClicked() {
        // check(false) gates clicks and check(true) gates closes, so both events share one logger
        // check with the flag choosing which.
        if (!logger.check(false)) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdClicked(FullScreenAd.this);
            }
        });
    }

    private void checkClosed() {
        if (!logger.check(true)) return;
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onAdClosed(FullScreenAd.this);
            }
        });
    }

    public void attachActivity(@NonNull Activity activity) {
        this.adView.attachActivity(activity);
    }

    /**
     * Shows the ad, or reports a load error to the listener if it is not loaded.
     */
    public void show(@NonNull Context context) {
        if (!isLoaded()) {
            // The failure goes out through onLoadError, the same callback used for load failures
            // reported by the view.
            notifyError(new AdResult("FullScreenAd not loaded"));
        } else {
            AdPresenter.present(this, context);
        }
    }

    public void setWatermark(@Nullable Drawable drawable) {
        adView.setWatermark(drawable);
    }

    public void setListener(FullScreenAdListener pb) {
        this.listener = pb;
    }

    /**
     * The ad view's ready callback lands here. The notify step below is still gated by the
     * logger, so it can be skipped.
     */
    public void load() {
        // The reset runs before checkLoaded so the view is cleared before onAdLoaded is posted; an
        // onAdLoaded event from the view skips this reset.
        resetListener();
        checkLoaded();
    }

    public void notifyError(@NonNull AdResult error) {
        // No logger gate applies here, so a load error reaches any listener that is set when the
        // runnable runs.
        ActivityHelper.postRunnable(() -> {
            FullScreenAdListener cb = FullScreenAd.this.listener;
            if (cb != null) {
                cb.onLoadError(FullScreenAd.this, error);
            }
        });
    }

    public void init() {
        // When canInit is false, nothing is wired and the view is not initialized. The listener is
        // set before initialize so that callbacks raised during initialization are routed here.
        if (!logger.canInit()) return;
        adView.setAdViewListener(new AdViewListener());
        adView.initialize();
    }


    public boolean isLoaded() {
        return logger.isLoaded();
    }


    public boolean isShowing() {
        return logger.isShowing();
    }

    public boolean isExpired() {
        // Expiry is asked of the view, while the loaded and showing states come from the logger.
        return adView.isExpired();
    }

    /**
     * Destroys the ad state and releases the ad view.
     */
    public void destroy() {
        // The logger's state is torn down first, then the view is released.
        logger.destroy();
        adView.release();
    }

    /**
     * Receives the ad view's callbacks and forwards them to this ad's listener.
     */
    private final class AdViewListener implements AdEventListener {

        @Override
        public void onAction(@NonNull AdView2 adView, @NonNull ActionEvent actionEvent, @Nullable ActionInfo actionInfo) {
            handleAction(actionEvent, actionInfo);
        }

        @Override
        public void onPrivacySheet(@NonNull AdView2 adView, @NonNull ListenerEvent privacySheetParams) {
            handlePrivacySheet(privacySheetParams);
        }

        @Override
        public void onBrokenCreative(@NonNull AdView2 adView, @NonNull BrokenCreativeEvent brokenCreativeEvent) {
            handleBrokenCreative(brokenCreativeEvent);
        }

        @Override
        public void onAdShown(@NonNull AdView2 adView) {
            FullScreenAd.this.checkShown();
        }

        @Override
        public void onAdLoaded(@NonNull AdView2 adView) {
            // Reports loaded directly, without the view reset that onAdReady performs through
            // load.
            checkLoaded();
        }

        @Override
        public void onAdReady(@NonNull AdView2 adView) {
            // Goes through load, so the view is reset before onAdLoaded is posted.
            FullScreenAd.this.load();
        }

        @Override
        public void onLoadError(@NonNull AdView2 adView, @NonNull AdResult error) {
            FullScreenAd.this.notifyError(error);
        }

        @Override
        public void onAdError(@NonNull AdView2 adView, @NonNull AdResult error) {
            handleAdError(error);
        }

        @Override
        public void onAdExpired(@NonNull AdView2 adView) {
            checkExpired();
        }

        @Override
        public void onAdClicked(@NonNull AdView2 adView) {
            checkClicked();
        }

        @Override
        public void onError(@NonNull AdView2 adView, @Nullable ErrorInfo p) {
            // p may be null and is passed through unchanged to the listener's onError.
            handleError(p);
        }

        @Override
        public void onAdClosed(@NonNull AdView2 adView) {
            checkClosed();
        }
    }
}
