/*
 * Adapts the Mobile Ads query-info callback to a QueryListener. A failure forwards only the error
 * string. A success forwards the ad unit id captured at construction, together with the query
 * string and the full QueryInfo.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private String adUnitId;
    private QueryListener listener;

    public QueryInfoCallback(String adUnitId, QueryListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onQueryInfoFailed(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onQueryInfoLoaded(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
