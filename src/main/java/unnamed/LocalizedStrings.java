/*
 * An immutable value type holding one integer code and eleven text fields, created only through
 * its AutoValue builder. The generated AutoValue_LocalizedStrings class supplies the storage,
 * accessors, equals, hashCode and toString.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LocalizedStrings {
    public abstract Integer getCode();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getMessage();

    public abstract String getHint();

    public abstract String getButtonText();

    public abstract String getFooter();

    public abstract String getHeader();

    public abstract String getCaption();

    public abstract String getDescription();

    public abstract String getSummary();

    public abstract String getError();

    /**
     * No property is marked nullable, so the generated setters reject null. build throws
     * IllegalStateException if any of the twelve properties was never set.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCode(Integer code);

        public abstract Builder setTitle(String title);

        public abstract Builder setSubtitle(String subtitle);

        public abstract Builder setMessage(String message);

        public abstract Builder setHint(String hint);

        public abstract Builder setButtonText(String buttonText);

        public abstract Builder setFooter(String footer);

        public abstract Builder setHeader(String header);

        public abstract Builder setCaption(String caption);

        public abstract Builder setDescription(String description);

        public abstract Builder setSummary(String summary);

        public abstract Builder setError(String error);

        public abstract LocalizedStrings build();
    }

    /**
     * Each call returns a new, empty builder, so every property must be set on it before build is
     * called.
     */
    public static Builder builder() {
        return new AutoValue_LocalizedStrings.Builder();
    }
}
