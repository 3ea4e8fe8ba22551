package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixSession;

import java.net.InetAddress;

/**
 * This interface is used by FixServer to control accepted
 * sessions. 
 */
public interface SessionController {
    /**
     * This method is called to check credentials and
     * obtain appropriate FixPersisentSession objects.
     * @param login_msg logon message of the session
     * @param addr client's FIX gateway address
     * @param session session object to utilize by controller
     * @return persistent session of the client
     * @throws FixSessionException if the session should be discarded
     */
    public FixPersistentSession authenticate(FixMessage login_msg, InetAddress addr, FixSession session)
        throws FixSessionException;
    /**
     * Called to notify controller that session is no longer running
     * @param session the session that just ended
     */
    public void drop (FixSession session);
}
