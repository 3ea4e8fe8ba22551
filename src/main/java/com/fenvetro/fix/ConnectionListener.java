package com.fenvetro.fix;

import java.net.SocketAddress;

/**
 * Notification about establishing and closing FIX connection.
 */
public interface ConnectionListener {

    /**
     * @param peer the address of the remote peer.
     */
    public void connectionEstablished(SocketAddress peer);

    /**
     * Called when the connection closes; e is the cause of the drop.
     */
    public void connectionDropped(Throwable e);

}
