/*
 * Holds one Mode (SUPPRESS, MASK or PASS) for each of five data groups and turns that mode into
 * action: each on* method hands its callbacks to dispatch, which invokes the one matching the
 * group's mode. Only the sensitive-ID group takes a caller-supplied suppress handler; the other
 * four put a shared no-op callback in that slot, so SUPPRESS there runs nothing. The Runnable
 * variants wrap their arguments in RunnableCallback adapters and go through the same xb1 path.
 * Instances never change: merge and copy build new objects, and Builder offers all-PASS and
 * all-MASK presets.
 */
package unnamed;

public final class PrivacyGroupRestrictions {
    /**
     * Shared Builder; pass and mask return a fresh object on every call, so callers can use this
     * one instance rather than making their own.
     */
    public static final Builder builder = new Builder(null);
    /**
     * All five modes are final and set only in the primary constructor, so an instance never
     * changes after construction.
     */
    private final Mode sensitiveId;
    private final Mode network;
    private final Mode preciseLocation;
    private final Mode deviceFingerprint;
    private final Mode demographics;
    
    /**
     * Three outcomes per group; dispatch maps each to one callback, and equals compares them by
     * identity.
     */
    public enum Mode {
        SUPPRESS,
        MASK,
        PASS;
    }
    
    /**
     * Invokes one of the three callbacks, chosen by the sensitiveId mode; the other two are not
     * run. Each argument goes to vw1 with its name before dispatch.
     */
    public final void onSensitiveId(final xb1 onPass, final xb1 onMask, final xb1 onSuppress) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onSuppress, "onSuppress");
        this.dispatch(this.sensitiveId, onPass, onMask, onSuppress);
    }
    
    /**
     * With SUPPRESS nothing visible happens, because NoOpCallback4 takes the suppress slot; the
     * caller's callbacks only run for PASS or MASK.
     */
    public final void onNetwork(final xb1 onPass, final xb1 onMask) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        this.dispatch(this.network, onPass, onMask, NoOpCallback4.INSTANCE);
    }
    
    /**
     * Same shape as onNetwork, reading preciseLocation and using NoOpCallback5 for the suppress
     * slot.
     */
    public final void onPreciseLocation(final xb1 onPass, final xb1 onMask) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        this.dispatch(this.preciseLocation, onPass, onMask, NoOpCallback5.INSTANCE);
    }
    
    /**
     * Same shape as onNetwork, reading deviceFingerprint and using NoOpCallback6 for the suppress
     * slot.
     */
    public final void onDeviceFingerprint(final xb1 onPass, final xb1 onMask) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        this.dispatch(this.deviceFingerprint, onPass, onMask, NoOpCallback6.INSTANCE);
    }
    
    /**
     * Same shape as onNetwork, reading demographics and using NoOpCallback7 for the suppress slot.
     */
    public final void onDemographics(final xb1 onPass, final xb1 onMask) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        this.dispatch(this.demographics, onPass, onMask, NoOpCallback7.INSTANCE);
    }
    
    /**
     * Wraps each Runnable in its own adapter and delegates to onSensitiveId, so the Runnable
     * picked by the mode runs once and the other two are not run.
     */
    public final void onSensitiveIdRunnable(final Runnable onPass, final Runnable onMask, final Runnable onSuppress) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onSuppress, "onSuppress");
        this.onSensitiveId(new RunnableCallback1(onPass), new RunnableCallback2(onMask), new RunnableCallback3(onSuppress));
    }
    
    /**
     * Two-handler counterpart of onSensitiveIdRunnable; with SUPPRESS neither Runnable runs, since
     * onDeviceFingerprint fills that slot with a no-op.
     */
    public final void onDeviceFingerprintRunnable(final Runnable onPass, final Runnable onMask) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onPass, "onPass");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(onMask, "onMask");
        this.onDeviceFingerprint(new RunnableCallback4(onPass), new RunnableCallback5(onMask));
    }
    
    /**
     * Calls onSensitiveId, using a no-op handler for every argument whose bit is set in defaults.
     */
    public static void onSensitiveIdWithDefaults(final PrivacyGroupRestrictions restrictions, final xb1 onPass, final xb1 onMask, final xb1 onSuppress, final int defaults, final Object unused) {
        // Only the low three bits are read: defaults = 5 (binary 101) swaps onPass and onSuppress
        // for no-ops and keeps onMask, so under MASK the caller's onMask still runs while PASS or
        // SUPPRESS does nothing.
        restrictions.onSensitiveId((defaults & 1) != 0 ? NoOpCallback1.INSTANCE : onPass,
                (defaults & 2) != 0 ? NoOpCallback2.INSTANCE : onMask,
                (defaults & 4) != 0 ? NoOpCallback3.INSTANCE : onSuppress);
    }
    
    /**
     * Switching on a null mode throws NullPointerException; the three cases cover every constant,
     * so a non-null mode runs exactly one callback. The callback's return value is discarded.
     */
    private final void dispatch(final Mode mode, final xb1 onPass, final xb1 onMask, final xb1 onSuppress) {
        switch (mode) {
            case SUPPRESS: {
                onSuppress.invoke();
                break;
            }
            case MASK: {
                onMask.invoke();
                break;
            }
            case PASS: {
                onPass.invoke();
                break;
            }
        }
    }
    
    /**
     * Plain accessors; each returns the mode fixed at construction.
     */
    public final Mode getSensitiveId() {
        return this.sensitiveId;
    }
    
    public final Mode getNetwork() {
        return this.network;
    }
    
    public final Mode getPreciseLocation() {
        return this.preciseLocation;
    }
    
    public final Mode getDeviceFingerprint() {
        return this.deviceFingerprint;
    }
    
    public final Mode getDemographics() {
        return this.demographics;
    }
    
    /**
     * Combines each group's mode with the other's through dm.
     */
    public final PrivacyGroupRestrictions merge(final PrivacyGroupRestrictions other) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(other, "other");
        // Each pair of modes is combined on its own through dm and cast back to Mode; this and
        // other stay unchanged, and the result is built through copy so it passes the same
        // per-argument vw1 calls.
        return this.copy((Mode) dm.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.sensitiveId, other.sensitiveId),
                (Mode) dm.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.network, other.network),
                (Mode) dm.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.preciseLocation, other.preciseLocation),
                (Mode) dm.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.deviceFingerprint, other.deviceFingerprint),
                (Mode) dm.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this.demographics, other.demographics));
    }
    
    /**
     * Ignores the current fields entirely: all five modes must be supplied, and a new instance is
     * returned while this one stays as it was.
     */
    public final PrivacyGroupRestrictions copy(final Mode sensitiveId, final Mode network, final Mode preciseLocation, final Mode deviceFingerprint, final Mode demographics) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(sensitiveId, "sensitiveId");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(network, "network");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(preciseLocation, "preciseLocation");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(deviceFingerprint, "deviceFingerprint");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(demographics, "demographics");
        return new PrivacyGroupRestrictions(sensitiveId, network, preciseLocation, deviceFingerprint, demographics);
    }
    
    @Override
    public boolean equals(final Object o) {
        // Enum constants are singletons, so != compares modes correctly; the checks stop at the
        // first group that differs.
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrivacyGroupRestrictions)) {
            return false;
        }
        final PrivacyGroupRestrictions other = (PrivacyGroupRestrictions) o;
        if (this.sensitiveId != other.sensitiveId) {
            return false;
        }
        if (this.network != other.network) {
            return false;
        }
        if (this.preciseLocation != other.preciseLocation) {
            return false;
        }
        if (this.deviceFingerprint != other.deviceFingerprint) {
            return false;
        }
        return this.demographics == other.demographics;
    }
    
    @Override
    public int hashCode() {
        // 31-multiplier fold over the five modes in field order, matching the fields equals
        // compares. Enum hashCode is identity-based, so the number can differ between JVM runs and
        // should not be persisted.
        return (((this.sensitiveId.hashCode() * 31 + this.network.hashCode())
                * 31 + this.preciseLocation.hashCode()) * 31 + this.deviceFingerprint.hashCode())
                * 31 + this.demographics.hashCode();
    }
    
    @Override
    public String toString() {
        // Lists each group as name=CONSTANT in field order, for example
        // PrivacyGroupRestrictions(sensitiveId=PASS, network=MASK, ...).
        return "PrivacyGroupRestrictions(sensitiveId=" + this.sensitiveId + ", network="
                + this.network + ", preciseLocation=" + this.preciseLocation
                + ", deviceFingerprint=" + this.deviceFingerprint + ", demographics="
                + this.demographics + ")";
    }
    
    /**
     * Primary constructor; copy, merge, Builder and the defaults constructor all end up here.
     */
    public PrivacyGroupRestrictions(final Mode sensitiveId, final Mode network, final Mode preciseLocation, final Mode deviceFingerprint, final Mode demographics) {
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(sensitiveId, "sensitiveId");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(network, "network");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(preciseLocation, "preciseLocation");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(deviceFingerprint, "deviceFingerprint");
        vw1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(demographics, "demographics");
        this.sensitiveId = sensitiveId;
        this.network = network;
        this.preciseLocation = preciseLocation;
        this.deviceFingerprint = deviceFingerprint;
        this.demographics = demographics;
    }
    
    /**
     * Every group whose bit is set in defaults falls back to SUPPRESS.
     */
    public PrivacyGroupRestrictions(final Mode sensitiveId, final Mode network, final Mode preciseLocation, final Mode deviceFingerprint, final Mode demographics, final int defaults, final hb0 marker) {
        // Bits 1, 2, 4, 8 and 0x10 map to sensitiveId, network, preciseLocation, deviceFingerprint
        // and demographics in that order. Example: defaults = 0x12 (18) forces network and
        // demographics to SUPPRESS and keeps the other three as passed.
        this((defaults & 1) != 0 ? Mode.SUPPRESS : sensitiveId,
                (defaults & 2) != 0 ? Mode.SUPPRESS : network,
                (defaults & 4) != 0 ? Mode.SUPPRESS : preciseLocation,
                (defaults & 8) != 0 ? Mode.SUPPRESS : deviceFingerprint,
                (defaults & 0x10) != 0 ? Mode.SUPPRESS : demographics);
    }
    
    /**
     * Factory for uniform presets; it holds no fields, so one instance serves every caller.
     */
    public static final class Builder
    {
        public Builder(final hb0 marker) {
            this();
        }
        
        /**
         * All five groups PASS, so every on* call runs its onPass handler.
         */
        public final PrivacyGroupRestrictions pass() {
            final Mode pass = Mode.PASS;
            return new PrivacyGroupRestrictions(pass, pass, pass, pass, pass);
        }
        
        /**
         * All five groups MASK, so every on* call runs its onMask handler.
         */
        public final PrivacyGroupRestrictions mask() {
            final Mode mask = Mode.MASK;
            return new PrivacyGroupRestrictions(mask, mask, mask, mask, mask);
        }
        
        private Builder() {
        }
    }
}
