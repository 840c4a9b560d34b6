/*
 * Abstract request made of a target, priority, payload, extras and an integer priority value. Two
 * factories wrap a payload at highest or default priority.
 */
package unnamed;

public abstract class PrioritizedRequest {

    /**
     * Only the payload and the priority are supplied, and the other three constructor arguments
     * are null.
     */
    public static PrioritizedRequest ofHighest(Object payload) {
        return new PrioritizedRequestImpl(null, payload, RequestPriority.HIGHEST, null, null);
    }

    public static PrioritizedRequest ofDefault(Object payload) {
        return new PrioritizedRequestImpl(null, payload, RequestPriority.DEFAULT, null, null);
    }

    public abstract RequestTarget getTarget();

    public abstract RequestPriority getPriority();

    public abstract Object getPayload();

    public abstract RequestExtras getExtras();

    public abstract Integer getPriorityValue();

}
