/*
 * Filters log calls by a shared level, forwards them to a replaceable sink, and formats throwables
 * into indented text appended to a message. Each logging method and getErrorMessage read the
 * shared state under one lock. A lower level admits more: debug passes only at 0, info at 1 or
 * below, warnings at 2 or below, errors at 3 or below.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class LogUtils {
  /**
   * Held while the level, sink and stack trace flag are read, so these reads are serialized across
   * threads.
   */
  private static final Object lock = new Object();
  private static LogSink sink = LogSink.DEFAULT;
  private static int logLevel = 0;
  private static boolean showStackTrace = true;

  public static void logError(String tag, String msg, Throwable error) {
    synchronized (lock) {
      if (logLevel <= 3) {
        sink.error(tag, msg, error);
      }
    }
  }

  public static void logWarning(String tag, String msg) {
    synchronized (lock) {
      if (logLevel <= 2) {
        sink.warn(tag, msg, null);
      }
    }
  }

  /**
   * Walks the cause chain, so an UnknownHostException nested at any depth counts; the loop stops
   * when getCause returns null.
   */
  private static boolean isNetworkError(Throwable err) {
    while (err != null) {
      if (err instanceof UnknownHostException) {
        return true;
      }
      err = err.getCause();
    }
    return false;
  }

  public static void logInfo(String tag, String msg) {
    synchronized (lock) {
      if (logLevel <= 1) {
        sink.info(tag, msg, null);
      }
    }
  }

  /**
   * Each line of the error text gets a two-space indent; for example msg "Load" with error text
   * "a\nb" gives "Load\n  a\n  b\n". Null or empty error text returns msg unchanged.
   */
  public static String appendError(String msg, Throwable error) {
    String errMsg = getErrorMessage(error);
    return !TextUtils.isEmpty(errMsg) ?
        msg + "\n  " + errMsg.replace("\n", "\n  ") + "\n" :
        msg;
  }

  /**
   * A network error anywhere in the chain collapses to a fixed short text; otherwise the result is
   * the full stack trace with tabs turned into four spaces, or only the throwable's message when
   * showStackTrace is false, and that message may itself be null.
   */
  public static String getErrorMessage(Throwable error) {
    if (error == null) { return null; }
    String msg;
    synchronized (lock) {
      if (isNetworkError(error)) {
        msg = "UnknownHostException (no network)";
      } else if (showStackTrace) {
        msg = Log.getStackTraceString(error).trim().replace("\t", "    ");
      } else {
        msg = error.getMessage();
      }
    }
    return msg;
  }

  public static void logWarning(String tag, String msg, Throwable error) {
    synchronized (lock) {
      if (logLevel <= 2) {
        sink.warn(tag, msg, error);
      }
    }
  }

  public static void logError(String tag, String msg) {
    synchronized (lock) {
      if (logLevel <= 3) {
        sink.error(tag, msg, null);
      }
    }
  }

  public static void logDebug(String tag, String msg) {
    synchronized (lock) {
      if (logLevel == 0) {
        sink.debug(tag, msg, null);
      }
    }
  }

  public interface LogSink {
    // Only errors reach the system log; the other levels just format the message.
    LogSink DEFAULT = new LogSink() {
      @Override
      public void debug(String tag, String msg, Throwable e) {
        LogUtils.appendError(msg, e);
      }

      @Override
      public void error(String tag, String msg, Throwable e) {
        String error = LogUtils.appendError(msg, e);
        Log.e(tag, error);

      }

      @Override
      public void warn(String tag, String msg, Throwable e) {
        LogUtils.appendError(msg, e);
      }

      @Override
      public void info(String tag, String msg, Throwable e) {
        LogUtils.appendError(msg, e);
      }
    };

    void debug(String tag, String msg, Throwable error);

    void error(String tag, String msg, Throwable err);

    void warn(String tag, String msg, Throwable err);

    void info(String tag, String msg, Throwable err);
  }
}
