package unnamed;

import java.util.logging.Level;

public interface Logger5 {
    public abstract void log(Level level, String msg);
    public abstract void log(Level level, String msg, Throwable t);
    
    /**
     * Gives access to the logger of the LoggerProvider.
     */
    public abstract class LoggerFactory {
        /**
         * Returns the logger of the LoggerProvider if one is set, otherwise a default console logger.
         */
        public static Logger5 getLogger() {
            return LoggerProvider.hasProvider()?LoggerProvider.getInstance().logger:new ConsoleLogger();
        }
    }
    
    class ConsoleLogger implements Logger5 {
        @Override
        public void log(Level level, String msg) {
            //logging falls back to stdout.
            System.out.println("[" + level + "] " + msg);
        }
        
        @Override
        public void log(Level level, String msg, Throwable t) {
            //logging falls back to stdout.
            System.out.println("[" + level + "] " + msg);
            t.printStackTrace(System.out);
        }
    }
}
