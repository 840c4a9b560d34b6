/*
 * Serves as the base type for context values. Its only shown subtype, TransformRequest, bundles a
 * transform function, an acknowledgement, an optional HxContext and the caller context, and
 * exposes them through getters.
 */
package unnamed;

public abstract class ContextBase {

    public static final class TransformRequest extends ContextBase {

        private final ComputeFunction transform;
        private final Ack ack;
        private final HxContext hxContext;
        private final CallerContext callerContext;

        public TransformRequest(ComputeFunction transform, Ack ack, HxContext hx, CallerContext callerContext) {
            // Passes a null marker, which the base constructor ignores before it delegates to the
            // private no-argument constructor.
            super(null);
            Preconditions3.checkNotNullParameter(transform, "transform");
            Preconditions3.checkNotNullParameter(ack, "ack");
            Preconditions3.checkNotNullParameter(callerContext, "callerContext");

            this.transform = transform;
            this.ack = ack;
            // Only hx skips the null checks above, so getHxContext may return null, while the
            // other three getters never do.
            this.hxContext = hx;
            this.callerContext = callerContext;
        }

        public final ComputeFunction getTransform() {
            return this.transform;
        }

        public HxContext getHxContext() {
            return this.hxContext;
        }

        public final CallerContext getCallerContext() {
            return this.callerContext;
        }

        public final Ack getAck() {
            return this.ack;
        }
    }

    /**
     * The marker is never read. Its only job is to provide a callable constructor, while the
     * no-argument one stays private.
     */
    public ContextBase(ConstructorMarker marker) {
        this();
    }

    private ContextBase() {}

}
