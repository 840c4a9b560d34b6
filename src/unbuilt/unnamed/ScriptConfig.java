/*
 * Immutable value describing an injected script: id, priority, injection time, main-frame flag,
 * source text and optional message handler. Instances come from the constructor or from the
 * Companion factories. The static methods on the class delegate to the single Companion instance.
 * equals, hashCode and toString cover all six fields.
 */
package unnamed;

public final class ScriptConfig {
    /**
     * Stored as the config's type; the factories here only ever use InlineTag.
     */
    public enum InjectionTime {
        DocumentStart,
        DocumentEnd,
        InlineTag,
        Runtime
    }

    private final String scriptId;

    private final int priority;

    private final InjectionTime type;

    private final boolean forMainFrameOnly;

    private final String source;

    private final String messageHandler;

    /**
     * Single shared instance backing the static factory methods below.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * Creates an inline-tag config injected into the main frame only.
         *
         * @param forMainFrameOnly   When true, the source is encoded before it is stored
         */
        public final ScriptConfig createForMainFrame(String scriptId,
                                                     int priority,
                                                     String source,
                                                     boolean forMainFrameOnly) {
            Checks.checkNotNullParameter(scriptId, "scriptId");
            Checks.checkNotNullParameter(source, "source");

            // The main-frame flag is always true here; the boolean argument only decides whether
            // the source passes through ScriptEncoder.encode before being stored.
            return new ScriptConfig(scriptId,
                    priority,
                    InjectionTime.InlineTag,
                    true,
                    forMainFrameOnly ? ScriptEncoder.encode(source) : source,
                    null);
        }

        /**
         * This function is equivalent to [createForMainFrame] with [forMainFrameOnly] set to false.
         */
        public final ScriptConfig createForAllFrames(String scriptId,
                                                     int priority,
                                                     String source) {
            Checks.checkNotNullParameter(scriptId, "scriptId");
            Checks.checkNotNullParameter(source, "source");

            // Delegates with encoding off, so the source is stored as given, yet the result still
            // has type InlineTag and main-frame flag true.
            return createForMainFrame(scriptId, priority, source, false);
        }
    }

    public static final ScriptConfig createForMainFrame(String scriptId,
                                                        int priority,
                                                        String source,
                                                        boolean forMainFrameOnly) {
        return Companion.createForMainFrame(scriptId, priority, source, forMainFrameOnly);
    }

    public static final ScriptConfig createForAllFrames(String scriptId,
                                                        int priority,
                                                        String source) {
        return Companion.createForAllFrames(scriptId, priority, source);
    }

    /**
     * scriptId and source are checked, but type and messageHandler are not, so either may be null;
     * equals and hashCode allow for that.
     */
    public ScriptConfig(String scriptId, int priority, InjectionTime type, boolean forMainFrameOnly, String source, String messageHandler) {
        Checks.checkNotNullParameter(scriptId, "scriptId");
        Checks.checkNotNullParameter(source, "source");

        this.scriptId = scriptId;
        this.priority = priority;
        this.type = type;
        this.forMainFrameOnly = forMainFrameOnly;
        this.source = source;
        this.messageHandler = messageHandler;
    }

    public InjectionTime getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getScriptId() {
        return scriptId;
    }

    public int getPriority() {
        return priority;
    }

    public String getMessageHandler() {
        return messageHandler;
    }

    public boolean isForMainFrameOnly() {
        return forMainFrameOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScriptConfig)) return false;
        ScriptConfig that = (ScriptConfig) o;
        // type is compared with == since enum constants are singletons; the nullable object fields
        // go through Checks.areEqual.
        return Checks.areEqual(scriptId, that.scriptId)
                && priority == that.priority
                && type == that.type
                && forMainFrameOnly == that.forMainFrameOnly
                && Checks.areEqual(source, that.source)
                && Checks.areEqual(messageHandler, that.messageHandler);
    }

    @Override
    public int hashCode() {
        // scriptId and source are hashed directly, relying on the constructor's checks, while a
        // null type or messageHandler counts as 0. Every field used in equals is folded in with a
        // factor of 31, so equal configs always get equal hashes.
        int result = scriptId.hashCode();
        result = 31 * result + Integer.hashCode(priority);
        result = 31 * result + (type == null ? 0 : type.hashCode());
        result = 31 * result + (forMainFrameOnly ? 1 : 0);
        result = 31 * result + source.hashCode();
        result = 31 * result + (messageHandler == null ? 0 : messageHandler.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The full source text is included, so the string grows with the script.
        return "ScriptConfig(scriptId=" + scriptId + ", priority=" + priority + ", type=" + type
                + ", forMainFrameOnly=" + forMainFrameOnly + ", source=" + source
                + ", messageHandler=" + messageHandler + ")";
    }
}
