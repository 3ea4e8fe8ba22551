/*
 * Runs a blocking accept loop on the configured address and port. Each accepted socket goes to its
 * own daemon thread, which runs a FixSession in server mode with a private copy of the
 * configuration and the shared SessionController. shutdown, called from another thread, sets the
 * stop flag and closes the listening socket, which makes the pending accept fail and ends the
 * loop. run must have opened the socket before shutdown is called.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.toolkit.FixSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class FixServer implements Runnable {
    public static final String class_version = "$Id: FixServer.java,v 1.1 2008-12-26 13:34:58 bjones Exp $";

    private ServerSocket server_socket;
    private final SessionController controller;
    private final Logger   log = Logger.getLogger(FixServer.class);
    private final FixServerData configuration;
    /**
     * Volatile so that a shutdown from another thread is seen by the accept loop without extra
     * locking.
     */
    private volatile boolean stopped;

    public FixServer (SessionController controller,
        FixServerData configuration)
    {
        this.controller = controller;
        this.configuration = configuration;
    }

    public void run () {
        stopped = false;
        try {
            // Allows a backlog of 5 pending connections. If binding fails, the method logs the
            // error and returns without entering the loop.
            server_socket = new ServerSocket(configuration.bind_port, 5,
                InetAddress.getByName(configuration.bind_address));
        } catch (IOException e) {
            log.error("Cannot open server port: ", e);
            return;
        }
        while (!stopped) {
            try {
                log.info("Waiting for connection");
                Socket socket = server_socket.accept();
                // create new thread for this connection
                new SessionRunner(socket).start();
                log.info("Connection accepted " + socket.getInetAddress() + ":" +
                    socket.getPort());
            } catch (IOException e) {
                // Closing the socket in shutdown makes accept throw; the stop flag keeps that
                // expected failure out of the error log.
                if (!stopped) {
                    log.error("Cannot accept session: ", e);
                }
            } catch (Exception e) {
                // Any other failure is logged and the loop keeps accepting.
                log.error("Cannot accept session: ", e);
            }
        }
        log.info("server stopped");
    }

    public void shutdown () {
        log.info("shutting down server");
        stopped = true;
        try {
            server_socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            log.error("Error closing server socket: ", e);
        }
    }

    private class SessionRunner extends Thread {
        private final Socket socket;

        public SessionRunner (Socket socket) {
            super("FIX session " + socket.getInetAddress() + ":" + socket.getPort());
            this.socket = socket;
            setDaemon(true);
        }

        public void run () {
            // Each session gets its own clone of the configuration object, so fields assigned
            // during one session do not change the shared configuration or the data of other
            // sessions.
            FixServerData data = (FixServerData)configuration.clone();
            FixSession session = new FixSession(data);
            try {
                session.runServer(data, socket, controller);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("session error: ",e);
            } finally {
                log.info("disconnected from " + socket.getInetAddress());
            }
        }
    }
}
