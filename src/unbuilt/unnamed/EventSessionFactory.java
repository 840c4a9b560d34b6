/*
 * Factory that builds a Yyyyyyyyyyyyyyyyyyyyyyyyy from a time source and session settings, reading
 * both providers again on every get call.
 */
package unnamed;

import com.google.firebase.sessions.Yyyyyyyyyyyyyyyyyyyyyyyyy;

public final class EventSessionFactory implements Factory {
  private final Provider firstProvider;

  private final Provider secondProvider;

  public EventSessionFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Yyyyyyyyyyyyyyyyyyyyyyyyy get() {
    // Casts the first provider's value to TimeSource and the second's to SessionSettings, so
    // swapped providers fail with a cast error.
    return create((TimeSource) firstProvider.get(), (SessionSettings) secondProvider.get());
  }

  /**
   * Wraps providers in a factory; the other overload builds the object directly from resolved
   * values.
   */
  public static EventSessionFactory create(Provider firstProvider, Provider secondProvider) {
    return new EventSessionFactory(firstProvider, secondProvider);
  }

  public static Yyyyyyyyyyyyyyyyyyyyyyyyy create(TimeSource timeProvider, SessionSettings settings) {
    return new Yyyyyyyyyyyyyyyyyyyyyyyyy(timeProvider, settings);
  }
}
