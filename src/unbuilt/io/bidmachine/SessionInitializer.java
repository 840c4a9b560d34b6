/*
 * Fetches and stores an init response for the current session, and reports stored or fresh results
 * to an InitCallback. On construction it subscribes to SessionManager, and every START event
 * cancels any running InitRequest and sends a new one whose ResponseListener keeps that moment's
 * session id. A non-null response clears the child, is saved to InitStorage under that id and goes
 * to onSuccess. An error instead replays the stored response, if any, to onFailure. init() only
 * replays the stored response to onResult and sends no request itself.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.InitResponse;

import unnamed.AdError;

final class SessionInitializer {

    private final Context context;
    private final String sessionKey;
    private final InitCallback listener;

    /**
     * Guards child so that cancelling the old request and installing a new one happen as one step
     * if start events and responses arrive on different threads.
     */
    private final Object lock = new Object();

    final SessionManager.Observer sessionObserver;
    InitRequest.Callback callback;
    InitRequest child = null;

    SessionInitializer(Context context, String sessionKey, InitCallback listener) {
        SessionManager sessionManager = SessionManager.get();
        this.context = context;
        this.sessionKey = sessionKey;
        this.listener = listener;
        this.sessionObserver = new SessionObserver();
        // The callback keeps the session id read here; each child request gets a callback for
        // the session id current when it is created.
        this.callback = new ResponseListener(sessionManager.getSessionId());
        sessionManager.addObserver(sessionObserver);
    }

    void init() {
        dispatch(listener::onResult);
    }

    void createChild() {
        synchronized (lock) {
            // Cancels the previous request before replacing it, so only the newest child stays
            // referenced here.
            release();
            child = newChild();
            callback = new ResponseListener(SessionManager.get().getSessionId());
            child.send(callback);
            child.start();
        }
    }

    void release() {
        synchronized (lock) {
            if (child != null) {
                child.cancel();
                child = null;
            }
        }
    }

    // Hands the stored init response, if there is one, to the executable.
    void dispatch(Executable<SessionResult> executable) {
        InitResponse response = InitStorage.getResponse(context);
        // The key comes from storage, not from the sessionKey field, so the result names the
        // session the stored response was saved under.
        String s = InitStorage.getSessionKey(context);
        if (response != null) {
            executable.execute(new SessionResult(response, s));
        }
    }

    InitRequest newChild() {
        return new InitRequest(context, sessionKey, UrlProvider.getInitUrlQueue());
    }

    static class SessionResult {

        private final InitResponse response;
        private final String sessionKey;

        public SessionResult(InitResponse response, String sessionKey) {
            this.response = response;
            this.sessionKey = sessionKey;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public InitResponse getResponse() {
            return response;
        }
    }

    private class SessionObserver implements SessionManager.Observer {

        @Override
        public void onSessionEvent(SessionManager.Status status) {
            // Any status other than START leaves the current child running.
            if (status != SessionManager.Status.START) {
                return;
            }
            createChild();
        }
    }

    private class ResponseListener implements InitRequest.Callback {

        private final String sessionKey;

        public ResponseListener(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void onResponse(InitResponse response) {
            // Clears the child before the null check, so an empty response still ends the request,
            // but nothing is saved or reported.
            release();
            if (response == null) {
                return;
            }
            InitStorage.save(context, response, sessionKey);
            listener.onSuccess(new SessionResult(response, sessionKey));
        }

        public void onError(AdError error) {
            // On error the last stored response stands in as the failure result; if nothing is
            // stored, onFailure is not called.
            dispatch(listener::onFailure);
        }

        /**
         * The generic entry points cast and forward, so a payload of another type would throw
         * ClassCastException here.
         */
        @Override
        public void onFail(Object o) {
            onError((AdError) o);
        }

        @Override
        public void onSuccess(Object o) {
            onResponse((InitResponse) o);
        }
    }

    interface InitCallback {
        void onFailure(SessionResult result);

        void onSuccess(SessionResult result);

        void onResult(SessionResult result);
    }

}
