/*
 * Declares session creation plus four calls that each take a qs last and return Object.
 */
package unnamed;

public interface ConfigSource {
  ConfigSession createSession();

  Object fetchStatus(Subscriber subscriber, qs continuation);

  Object loadConfig(ComputeFunction computeFunction, qs continuation);

  Object getVersion(qs continuation);

  Object resetState(qs continuation);
}
