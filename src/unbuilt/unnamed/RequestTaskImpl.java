/*
 * Task that stores a JSON request, binds it to the host's session, sends it through the session
 * client with a callback, tracks the built request, then submits that callback to the task
 * executor.
 */
package unnamed;

import org.json.JSONObject;

public final class RequestTaskImpl extends Task2 {

    public final TaskContext context;
    public final JSONObject payload;

    public RequestTaskImpl(TaskContext context, JSONObject payload) {
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        ServiceHost host = context.host;
        JSONObject req = this.payload;

        // Saved before binding or sending, so the payload is stored even if a later step throws.
        host.session.store.save(req);
        AdSessionContext session = host.session;
        ResponseCallback callback = new ResponseCallback(host);

        synchronized (session.client) {
        }

        session.bind(req);
        session.client.getClass();
        JsonRequest jsonRequest = new JsonRequest(req);
        RequestBuilder2 builder = new RequestBuilder2(jsonRequest);
        builder.setEndpoint(session.getConfig().getEndpoint());
        session.client.send(jsonRequest, callback);
        session.track(builder.build());
        // The same callback given to send is queued here, after tracking.
        TaskExecutor.submit(callback);
    }
}
