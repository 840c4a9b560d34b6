/*
 * Serializable callback contract for an ad view: adding it to a parent, reporting a result, click
 * and shown events, attach and removal, and taking a Runnable for after showing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public interface ViewCallback extends Serializable {
    void addViewTo(View view, ViewGroup viewGroup);

    void notifyResult(AdResult adResult);

    void onClicked();

    void onShown();

    void onViewAttached(View view);

    void onViewRemoved(View view);

    void runAfterShow(Runnable runnable);
}
