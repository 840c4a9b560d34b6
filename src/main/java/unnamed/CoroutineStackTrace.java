package unnamed;

public abstract class CoroutineStackTrace {

    private static final String COROUTINE_SUFFIX = "_COROUTINE";

    // Builds an artificial frame named after the given method, keeping the source position of the throwable's top frame.
    private static final StackTraceElement createFrame(Throwable throwable, String methodName) {
        // An empty stack trace throws ArrayIndexOutOfBoundsException here.
        StackTraceElement element = throwable.getStackTrace()[0];

        // For method "foo" the frame reads _COROUTINE.foo._(File.java:12), keeping the original
        // file and line.
        return new StackTraceElement(
                COROUTINE_SUFFIX + "." + methodName,
                "_",
                element.getFileName(),
                element.getLineNumber()
        );
    }

    public static final StackTraceElement getStackTraceElement(Throwable throwable, String failedMethodName) {
        return createFrame(throwable, failedMethodName);
    }
}
