/*
 * Static logging facade over one TagLogger tagged "MraidLog", whose isLoggable passes a priority
 * only when minLevel is at or below it. The three format methods wrap their format string and
 * arguments in local Callback classes, so String.format runs inside invoke() when the logger calls
 * it. They route to log, logLazy and logLazyError respectively. minLevel is read on every check,
 * so setDebugEnabled takes effect for later calls at once.
 */
package unnamed;

import java.util.Arrays;

public final class MraidLogger {
	public static final MraidLogger instance = new MraidLogger();

	private static final TagLogger logger;

	private static int minLevel;

	private MraidLogger() { }

	public static final void logFormatted(String subTag, String format, Object... args) {
		NullCheck.checkParameter(subTag, "subTag");
		NullCheck.checkParameter(args, "args");

		final class FormattedMessage extends MessageBase implements Callback {
			FormattedMessage() {
				super(0);
			}

			@Override
			public final String invoke() {
				LogSettings settings = LogSettings.settings;

				// A null format becomes the empty string; the arguments are copied into new arrays
				// before String.format, so the caller's array is not passed to it.
				String finalFormat = format == null ? "" : format;
				Object[] arguments = args;
				Object[] arrayClone = Arrays.copyOf(arguments, arguments.length);
				String logMessage = String.format(finalFormat, Arrays.copyOf(arrayClone, arrayClone.length));

				NullCheck.checkExpressionValue(logMessage, "format(format, *args)");
				return logMessage;
			}
		}

		logMessage(subTag, new FormattedMessage());
	}

	public static final void logMessage(Object tag, Callback messageBuilder) {
		NullCheck.checkParameter(messageBuilder, "messageBuilder");

		logger.log(tag, messageBuilder);
	}

	public static final void setDebugEnabled(boolean enabled) {
		if (enabled) {
			// With 3, priorities of 3 and up pass, so both isDebugEnabled and isErrorEnabled
			// return true.
			minLevel = 3;
		} else {
			// Integer.MAX_VALUE is above 3 and 6, so isErrorEnabled and isDebugEnabled both return
			// false.
			minLevel = Integer.MAX_VALUE;
		}
	}

	public static final void logFormattedWarn(String subTag, String format, Object... args) {
		NullCheck.checkParameter(subTag, "subTag");
		NullCheck.checkParameter(args, "args");

		final class FormattedWarnMessage extends MessageBase implements Callback {
			FormattedWarnMessage() {
				super(0);
			}

			@Override
			public final String invoke() {
				LogSettings settings = LogSettings.settings;

				String finalFormat = format == null ? "" : format;
				Object[] arguments = args;
				Object[] arrayClone = Arrays.copyOf(arguments, arguments.length);
				String logMessage = String.format(finalFormat, Arrays.copyOf(arrayClone, arrayClone.length));

				NullCheck.checkExpressionValue(logMessage, "format(format, *args)");
				return logMessage;
			}
		}

		logLazy(subTag, new FormattedWarnMessage());
	}

	public static final void logThrowable(Object tag, Throwable throwable)	{
		NullCheck.checkParameter(throwable, "throwable");

		logger.logThrowable(tag, throwable);
	}

	public static final void logLazy(Object tag, Callback messageBuilder) {
		NullCheck.checkParameter(messageBuilder, "messageBuilder");
		logger.logLazy(tag, messageBuilder);
	}

	public static final void logFormattedError(String subTag, String format, Object... args) {
		NullCheck.checkParameter(subTag, "subTag");
		NullCheck.checkParameter(args, "args");

		final class FormattedErrorMessage extends MessageBase implements Callback {
			FormattedErrorMessage() {
				super(0);
			}

			@Override
			public final String invoke() {
				LogSettings settings = LogSettings.settings;

				String finalFormat = format == null ? "" : format;
				Object[] arguments = args;
				Object[] arrayClone = Arrays.copyOf(arguments, arguments.length);
				String logMessage = String.format(finalFormat, Arrays.copyOf(arrayClone, arrayClone.length));

				NullCheck.checkExpressionValue(logMessage, "format(format, *args)");
				return logMessage;
			}
		}

		logLazyError(subTag, new FormattedErrorMessage());
	}

	public static final void logLazyError(Object tag, Callback messageBuilder) {
		NullCheck.checkParameter(messageBuilder, "messageBuilder");
		logger.logLazyError(tag, messageBuilder);
	}

	/**
	 * True with the default minLevel of 6 and after setDebugEnabled(true); false after
	 * setDebugEnabled(false).
	 */
	public final boolean isErrorEnabled() {
		return logger.isLoggable(6);
	}

	/**
	 * True only after setDebugEnabled(true), since both the default 6 and Integer.MAX_VALUE exceed
	 * 3.
	 */
	public final boolean isDebugEnabled() {
		return logger.isLoggable(3);
	}

	static {
		 TagLogger tagLogger = new TagLogger("MraidLog") {
			@Override
			public boolean isLoggable(int priority) {
				return MraidLogger.minLevel <= priority;
			}
		};

		logger = tagLogger;
		// Runs after logger is assigned; until setDebugEnabled is called, only priorities of 6 or
		// more pass isLoggable.
		minLevel = 6;
	}
}
