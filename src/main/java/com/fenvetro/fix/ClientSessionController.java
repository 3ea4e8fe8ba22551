package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixSession;

import java.net.InetAddress;

/**
 * Server-side hook that accepts or rejects an incoming Logon and binds the session to a context.
 */
public interface ClientSessionController extends SessionController {

    /**
     * Called during authentication of an incoming Logon message (logon flow).
     * This method may throw a FixSessionException if the session is not allowed.
     * @param logon FIX version-dependent Logon message
     * @param remote_address remote host address
     * @param session currently authenticated session
     * @return FixSessionContext that will be bounded to the current session
     */
    public FixSessionContext authenticateClient(FixMessage logon, InetAddress remote_address, FixSession session)
        throws FixSessionException;
}
