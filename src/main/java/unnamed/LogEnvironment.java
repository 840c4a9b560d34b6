/*
 * Logging environments, each carrying a fixed integer from 0 to 3 that getNumber returns as
 * NumberedEnum requires; the numbers are set explicitly and do not depend on declaration order.
 */
package unnamed;

import com.google.firebase.encoders.json.NumberedEnum;

public enum LogEnvironment implements NumberedEnum {
  LOG_ENVIRONMENT_UNKNOWN(0),
  LOG_ENVIRONMENT_AUTOPUSH(1),
  LOG_ENVIRONMENT_STAGING(2),
  LOG_ENVIRONMENT_PROD(3);

  private final int number;

  LogEnvironment(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }
}
