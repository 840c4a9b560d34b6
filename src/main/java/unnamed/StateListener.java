/*
 * Callback interface that reports completion, progress and state changes to an implementing
 * listener.
 */
package unnamed;

public interface StateListener {
    void onCompleted();

    void onProgressChanged(boolean isBuffering, int buffering);

    void onStateChanged(int playWhenReady, boolean buffering);
}
