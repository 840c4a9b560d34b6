/*
 * Wraps a PermissionCallback, forwarding each result to it unchanged and then writing a debug log
 * entry.
 */
package unnamed;

public class RequestLogger implements PermissionCallback {
	private static final String TAG = "p91";
	private PermissionCallback delegate;

	public RequestLogger(PermissionCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onResult(String[] permissions, PermissionResult result) {
		// The delegate runs first, so if it throws, no log entry is written.
		delegate.onResult(permissions, result);
		DebugLog.log(TAG,
				delegate.getClass().getSimpleName() + " request:" + this.hashCode());
	}
}
