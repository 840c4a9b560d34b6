/*
 * Single-method factory turning a FrameContext and a dispatcher flag into a ScriptSession.
 */
package unnamed;

public interface ScriptSessionFactory {
    ScriptSession createSession(FrameContext frameContext, boolean addToMessageDispatcher);
}
