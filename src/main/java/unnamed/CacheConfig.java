/*
 * Immutable cache settings built with AutoValue, whose generated subclass implements the getters
 * and the Builder. DEFAULT fixes all five limits, and build() fails if any property was left
 * unset.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class CacheConfig {

  /**
   * The limits work out to 10 * 1024 * 1024 = 10,485,760 bytes, 7 days = 604,800,000 ms, and an 80
   * * 1024 = 81,920 byte buffer.
   */
  static final CacheConfig DEFAULT =
      builder()
          .setSizeLimit(10 * 1024 * 1024L)
          .setEntryLimit(200)
          .setCountLimit(10_000)
          .setExpiryMillis(7 * 24 * 60 * 60 * 1000L)
          .setBufferSize(80 * 1024)
          .build();

  static Builder builder() {
    return new AutoValue_CacheConfig.Builder();
  }

  abstract long getSizeLimit();

  abstract int getBufferSize();

  abstract int getEntryLimit();

  abstract long getExpiryMillis();

  abstract int getCountLimit();

  @AutoValue.Builder
  abstract static class Builder {
    abstract Builder setSizeLimit(long value);

    abstract Builder setBufferSize(int value);

    abstract Builder setEntryLimit(int value);

    abstract Builder setExpiryMillis(long value);

    abstract Builder setCountLimit(int value);

    abstract CacheConfig build();
  }
}
