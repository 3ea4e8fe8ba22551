/*
 * Runs one client FIX connection on the thread that calls run, while outbound messages are kept in
 * the persistent session. The constructor builds a FixSession from the configuration, and run
 * hands both objects to runClient, logs any Throwable it raises and finishes the session unless it
 * already stopped. sendMessage queues through the persistent session instead of the live
 * connection, and the other methods forward to the FixSession.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixSession;

import org.apache.log4j.Logger;

/**
 * FixClient represents FIX client. FixClient uses specified FixPersistentSession
 * to reconnect and re-synchronize FIX session with the server.
 */
public class FixClient implements Runnable {

	public static final String class_version =
        "$Id: FixClient.java,v 1.1 2008-12-26 13:34:58 dev2 Exp $";

    private final Logger log;

	private final FixSession session;
    private final FixClientData configuration;
	protected final FixPersistentSession persistent_session;

	public FixClient(FixPersistentSession persistent_session, FixClientData configuration)  {
		this.persistent_session = persistent_session;
        this.log = Logger.getLogger(getClass());
		this.configuration = configuration;
		this.session = new FixSession(configuration);
	}

	public void run() {
		try {
			session.runClient(configuration,
				persistent_session);
		} catch (Throwable e) {
            log.error("Session error: ", e);
		} finally {
			// Runs after a normal return and after errors alike; finish is called only when the
			// session is not already stopped.
			if (!session.isStopped())
				session.finish();
			log.info("client stopped");
        }
    }
    
	public void sendMessage(FixMessage message) {
		persistent_session.sendMessage(message);
	}

	public void finish() {
		session.finish();
	}

    /**
     * Finishes the client with possibility to control termination timeout.
     */
    public void finish(long termination_timeout) {
        session.finish(termination_timeout);
    }

	public boolean isUp() {
		return session.isUp();
	}

	public void addConnectionListener(ConnectionListener listener) {
		session.addConnectionListener(listener);
	}

	public boolean isStopped() {
		return session.isStopped();
	}

}
