/*
 * Keeps two maps so a CAS session can be found by its mapping id and also removed by its HTTP
 * session id: mapping id to session, and session id to mapping id. addSessionById fills both maps,
 * and each remove method clears both entries together.
 */
package org.jasig.cas.client.session.ext;

import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.jasig.cas.client.session.SessionMappingStorage;

public final class ConcurrentHashBackedSessionMappingStorage implements SessionMappingStorage {
    
    private final ConcurrentHashMap<String, HttpSession> MANAGED_SESSIONS = new ConcurrentHashMap<String, HttpSession>();
    
    private final ConcurrentHashMap<String, String> ID_TO_SESSION_KEY_MAPPING = new ConcurrentHashMap<String, String>();
    
    public void addSessionById(final String mappingId, final HttpSession session) {
        // A null mapping id or session is ignored without error.
        if (mappingId != null && session != null) {
	        ID_TO_SESSION_KEY_MAPPING.put(session.getId(), mappingId);
	        MANAGED_SESSIONS.put(mappingId, session);
        }
    }
    
    public void removeBySessionById(final String sessionId) {
        if (sessionId != null) {
	        final String key = ID_TO_SESSION_KEY_MAPPING.get(sessionId);
	        
	        if (key != null) {
	            MANAGED_SESSIONS.remove(key);
	            ID_TO_SESSION_KEY_MAPPING.remove(sessionId);
	        }
        }
    }
    
    public HttpSession removeSessionByMappingId(final String mappingId) {
        final HttpSession session = mappingId == null ? null : MANAGED_SESSIONS.get(mappingId);
        
        // Removal goes through the session's own id, so the reverse entry is cleared as well; an
        // unknown or null mapping id returns null.
        if (session != null) {
            removeBySessionById(session.getId());
        }
        return session;
    }
}
