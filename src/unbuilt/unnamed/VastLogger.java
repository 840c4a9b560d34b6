/*
 * Static facade over one shared Logger4 tagged "VastLog"; each method forwards its arguments
 * unchanged.
 */
package unnamed;

public abstract class VastLogger {

    /**
     * Created once at class load and shared by every caller.
     */
    private static final Logger4 logger = new Logger4("VastLog");

    public static void log(Logger4.Record record) {
        logger.log(record);
    }

    public static void logError(String msg, Throwable error) {
        logger.error(msg, error);
    }

    public static void logDebug(String format, String msg, Object... args) {
        logger.debug(format, msg, args);
    }

    public static void logInfo(String format, String msg, Object... args) {
        logger.info(format, msg, args);
    }
}
