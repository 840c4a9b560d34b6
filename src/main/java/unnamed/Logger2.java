package unnamed;

import android.util.Log;

/**
 * Logging class similar to {@link android.util.Log}.
 *
 */

public abstract class Logger2 {

    private static final int MAX_TAG_LENGTH = 20;

    // The shared logger instance.
    private static Logger2 sLogger;

    /**
     * Formats a workmanager tag.
     *
     * @param tag The tag label
     * @return A formatted workmanager tag.
     */
    public static String tagFor(String tag) {
        int tagLength = tag.length();
        StringBuilder finalTag = new StringBuilder(23);
        finalTag.append("WM-");
        if (tagLength >= MAX_TAG_LENGTH) {
            finalTag.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            finalTag.append(tag);
        }
        return finalTag.toString();
    }

    /**
     * Sets the shared logger.
     *
     * @param logger an implementation of {@link Logger2}
     */
    public static synchronized void setLogger(Logger2 logger) {
        sLogger = logger;
    }

    /**
     * Gets the shared logger, creating a debug-level {@link LogcatLogger} if none was set.
     *
     * @return An instance of {@link Logger2}
     */
    public static synchronized Logger2 getLogger() {
        if (sLogger == null) {
            sLogger = new Logger2.LogcatLogger(Log.DEBUG);
        }
        return sLogger;
    }

    public Logger2(int loggingLevel) {
    }

    /**
     * Logs a debug message.
     *
     * @param tag     Used to identify the source of a log message.
     * @param message The message you would like logged.
     * @param t       Any throwables that were caught.
     */
    public abstract void debug(String tag, String message, Throwable... t);

    /**
     * Logs an error message.
     *
     * @param tag     Used to identify the source of a log message.
     * @param message The message you would like logged.
     * @param t       Any throwables that were caught.
     */
    public abstract void error(String tag, String message, Throwable... t);

    /**
     * Logs an informational message.
     *
     * @param tag     Used to identify the source of a log message.
     * @param message The message you would like logged.
     * @param t       Any throwables that were caught.
     */
    public abstract void info(String tag, String message, Throwable... t);

    /**
     * Logs a verbose message.
     *
     * @param tag     Used to identify the source of a log message.
     * @param message The message you would like logged.
     * @param t       Any throwables that were caught.
     */
    public abstract void verbose(String tag, String message, Throwable... t);

    /**
     * Logs a warning message.
     *
     * @param tag     Used to identify the source of a log message.
     * @param message The message you would like logged.
     * @param t       Any throwables that were caught.
     */
    public abstract void warning(String tag, String message, Throwable... t);

    /**
     * The default implementation of {@link Logger2}; only errors reach logcat.
     */
    public static class LogcatLogger extends Logger2 {
        private int mLoggingLevel;

        public LogcatLogger(int loggingLevel) {
            super(loggingLevel);
            mLoggingLevel = loggingLevel;
        }

        @Override
        public void debug(String tag, String message, Throwable... t) {
            if (mLoggingLevel <= Log.DEBUG && t != null && t.length >= 1) {
                Throwable throwable = t[0];
            }
        }

        @Override
        public void error(String tag, String message, Throwable... t) {
            if (mLoggingLevel <= Log.ERROR) {
                if(t != null && t.length >= 1)
                    Log.e(tag, message, t[0]);
                else
                    Log.e(tag, message);
            }
        }

        @Override
        public void info(String tag, String message, Throwable... t) {
            if (mLoggingLevel <= Log.INFO && t != null && t.length >= 1) {
                Throwable throwable = t[0];
            }
        }

        @Override
        public void verbose(String tag, String message, Throwable... t) {
            if (mLoggingLevel <= Log.VERBOSE && t != null && t.length >= 1) {
                Throwable throwable = t[0];
            }
        }

        @Override
        public void warning(String tag, String message, Throwable... t) {
            if (mLoggingLevel <= Log.WARN && t != null && t.length >= 1) {
                Throwable throwable = t[0];
            }
        }
    }
}
