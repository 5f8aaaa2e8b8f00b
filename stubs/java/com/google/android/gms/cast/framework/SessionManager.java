// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): keeps the current session and tells
// its listeners when one starts or ends.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession currentSession;

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * This stub starts every session at once and calls listeners synchronously, unlike the Cast
     * framework, which connects to a device asynchronously.
     */
    void startSession(String sessionId) {
        CastSession session = new CastSession();
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.connected = true;
        currentSession = session;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    /**
     * This stub ignores stopCasting, which in the Cast framework also stops the receiver app, and
     * always reports error 0.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.connected = false;
        currentSession = null;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
