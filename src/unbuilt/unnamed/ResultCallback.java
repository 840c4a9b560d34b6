/*
 * Declares a callback that receives a ResultInfo together with a new state.
 */
package unnamed;

public interface ResultCallback {

    void onResult(ResultInfo result, Object newState);
}
