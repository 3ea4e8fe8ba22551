/*
 * Runs one FIX session over a socket, either as the acceptor (runServer, which waits for the
 * peer's Logon first) or as the initiator (runClient, which reconnects until stopped). Both start
 * a FixReceiver and a FixSender thread on the socket, bundle them with the persistent session in a
 * Context, send a Logon and then block in runMessageLoop. The loop checks timeouts, drains
 * out-of-order messages, reads the next message, validates it, handles session-level messages and
 * processes in-sequence messages or queues later ones behind a ResendRequest. State shared across
 * these steps is last_processed_sequence, the inbound queue (whose lock also serializes finish)
 * and test_req_id, the outstanding TestRequest whose matching Heartbeat fires the connection-up
 * listeners. finish can be called from another thread to queue a Logout, set stopped and finish
 * both threads.
 */
package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.ClientSessionController;
import com.fenvetro.fix.ConnectionListener;
import com.fenvetro.fix.FixClientData;
import com.fenvetro.fix.FixFormatException;
import com.fenvetro.fix.FixHeaderData;
import com.fenvetro.fix.FixLogoutException;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixMessageType;
import com.fenvetro.fix.FixPersistentSession;
import com.fenvetro.fix.FixServerData;
import com.fenvetro.fix.FixSessionContext;
import com.fenvetro.fix.FixSessionException;
import com.fenvetro.fix.FixTag;
import com.fenvetro.fix.SessionController;
import com.fenvetro.fix.toolkit.dump.FixDumpFactory;
import com.fenvetro.fix.toolkit.logger.FixLogger;
import com.fenvetro.fix.toolkit.logger.FixLoggerFactory;
import com.fenvetro.fix.toolkit.logger.FixLoggerProperties;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Represents FIX session.
 */
public class FixSession {

    public static final String class_version = "$Id: FixSession.java,v 1.15 2009-12-03 06:36:06 jsmith Exp $";

    /**
     * Settings for dumps, heartbeats and timeouts; runServer appends the peer address to the dump
     * names and may overwrite heartbeat_interval and other values from the logon and from the
     * authentication result, so each session needs its own instance.
     */
    private final ConnectionData connection_data;

    // ---------- state ----------
    private volatile boolean stopped = false;

    /**
     * True between fireConnectionUp and fireConnectionDown and guarded by this object's monitor;
     * runClient's finally block reads it before fireConnectionDown clears it, to decide whether a
     * requested sequence reset has to be repeated.
     */
    private boolean up = false;
    /**
     * Set by finish before it queues its own Logout, so the FixLogoutException handlers do not
     * answer the peer's Logout with a second one.
     */
    private volatile boolean logout_state = false;

    private final Logger log = Logger.getLogger(FixSession.class);

    /**
     * Messages that arrived ahead of the expected sequence number, ordered by
     * SequenceMessageComparator; its monitor also guards shutdown in finish and the recursive
     * draining in process.
     */
    private final SortedSet inbound = new TreeSet(SequenceMessageComparator.COMPARATOR);
    /**
     * Highest inbound sequence number accepted; the next expected message is this value plus one.
     * For example, with 7 stored, message 8 is processed at once, while message 10 is queued and 8
     * through 9 are requested again.
     */
    private volatile int last_processed_sequence;

    /**
     * For the acceptor the target id of the session header, for the initiator its own sender id.
     */
    private String client_id;
    /**
     * Stays null until a connection has its sender and receiver, which is why logEvent and
     * sendLogout test it before use.
     */
    private Context context;
    private SocketAddress peer_address;
    /**
     * Id of the TestRequest still waiting for its Heartbeat, or null when none is pending; a
     * non-null value doubles the idle wait computed in runMessageLoop.
     */
    private String test_req_id;

    public FixSession(ConnectionData connection_data) {
        this.connection_data = connection_data;
    }

    /**
     * Blocks for the whole life of an accepted connection: waits for the Logon, authenticates it
     * through the controller, completes the session header, checks the sequence, answers with a
     * Logon and a TestRequest and then runs the message loop. Only a FixSessionException on a
     * session that was up and not stopped, or a format error, escapes to the caller; every exit
     * path ends in the same teardown.
     */
    public void runServer(FixServerData server_data, Socket socket, SessionController controller)
            throws FixSessionException {
        FixSender sender = null;
        FixReceiver receiver = null;
        FixPersistentSession session = null;
        Throwable cause = null;
        FixMessage logon = null;
        try {
            // The peer's host address is appended to both dump names so that each client gets
            // separate dump files, e.g. name "in" becomes "in.10.0.0.5".
            peer_address = socket.getRemoteSocketAddress();
            String suffix = "." + socket.getInetAddress().getHostAddress();
            connection_data.in_dump_name += suffix;
            connection_data.out_dump_name += suffix;
            receiver = createReceiver(socket);
            log.info("waiting for logon");
            // A null result means logon_timeout passed without any message arriving.
            logon = receiver.peekMessage(server_data.logon_timeout);
            if (null == logon) {
                throw new FixSessionException("Session timed out without receiving a message");
            } else if (FixMessageType.LOGON != logon.getType()) {
                throw new FixSessionException("First message must be logon");
            }
            // The peer's HeartBtInt is in seconds and is stored in milliseconds, so 30 becomes
            // 30000; when the tag is absent the configured interval is kept.
            if (null != logon.getValue(FixTag.HEART_BEAT_INTERVAL)) {
                connection_data.heartbeat_interval = 1000L * logon.getIntValue(FixTag.HEART_BEAT_INTERVAL);
            }
            FixHeaderData msg_header = null;
            // A ClientSessionController returns a whole context that may also carry a header
            // template and extra properties; a plain SessionController returns only the persistent
            // session, and a null session from either path fails the logon below.
            if (controller instanceof ClientSessionController) {
                FixSessionContext sc = ((ClientSessionController)controller).authenticateClient(logon, socket.getInetAddress(), this);
                if (sc != null) {
                    session = sc.persistent_session;
                    if (sc.header_data != null) {
                        msg_header = new FixHeaderData(sc.header_data);
                    }
                    if (sc.properties != null) {
                        connection_data.configure(sc.properties);
                    }
                }
            } else
                session = controller.authenticate(logon, socket.getInetAddress(), this);

            if (msg_header == null)
                msg_header = new FixHeaderData();
            if (null == session)
                throw new FixSessionException("Could not authenticate session");
            // Every header field still null after authentication is taken from the header read
            // from the peer's Logon, and local_id is filled only when the server data has none
            // configured.
            FixHeaderData logonHeaderData = FixHeaderData.createFromMessage(logon);
            if (server_data.local_id == null) {
                server_data.local_id = logonHeaderData.sender_id;
            }
            if (msg_header.protocol_version == null) {
                msg_header.protocol_version = logonHeaderData.protocol_version;
            }
            // If sender_id is specified in protocol, we should send this id as SenderCompId
            if (msg_header.sender_id == null) {
                msg_header.sender_id = server_data.local_id;
            }
            // If sender_sub_id is specified in protocol, we should send this id as SenderSubId
            if (msg_header.sender_sub_id == null) {
                msg_header.sender_sub_id = logonHeaderData.sender_sub_id;
            }
            // If target_id is specified in protocol, we should send this id as TargeComp
            if (msg_header.target_id == null) {
                msg_header.target_id = logonHeaderData.target_id;
            }
            if (msg_header.target_sub_id == null) {
                msg_header.target_sub_id = logonHeaderData.target_sub_id;
            }
            client_id = msg_header.target_id;
            FixLogger session_logger = getLogger(msg_header, connection_data.fix_logger_properties);
            // With check_compid set, the configured sender and target ids must both equal those
            // read from the logon; any difference is logged to both loggers and rejected as an
            // authentication failure.
            if (msg_header.check_compid &&
                    (!msg_header.sender_id.equals(logonHeaderData.sender_id) ||
                    !msg_header.target_id.equals(logonHeaderData.target_id))) {
                log.error("Session is missconfigured. Expected:" + msg_header.sender_id + "/'" +
                         msg_header.target_id + ".Received:" + logonHeaderData.sender_id +
                         "/" + logonHeaderData.target_id);
                session_logger.onEvent(FixLogger.SessionEvent.SESSION_ERROR,
                         "Session is missconfigured.Received:" +
                         logonHeaderData.sender_id + "/" + logonHeaderData.target_id);
                throw new FixSessionException("Could not authenticate session");
            }
            // The persisted inbound sequence is loaded before the reset decision, because a reset
            // simply overrides it with 0.
            last_processed_sequence = session.loadInboundSequence();
            log.info("logon successful: " + logon);
            session_logger.onEvent(FixLogger.SessionEvent.LOGON, "Logon successful");
            sender = createSender(socket, session, msg_header, session_logger);
            // Either the peer's ResetSeqNumFlag or a reset pending in the store clears both
            // sequences; otherwise the logon must be newer than anything already processed, e.g.
            // with 40 stored a logon numbered 40 is refused with "expected: 41".
            boolean reset = logon.getFlag(FixTag.RESET_SEQUENCE);
            if (reset || session.shouldReset()) {
                log.info("resetting sequence");
                session_logger.onEvent(FixLogger.SessionEvent.SEQUENCE_RESET, "resetting sequence");
                session.reset();
                last_processed_sequence = 0;
            } else if (logon.getSequenceNumber() <= last_processed_sequence) {
                String logMessage = "Wrong logon seqNum: " + logon.getSequenceNumber() +
                    " (expected: " + (last_processed_sequence + 1) + ")";
                logEvent(FixLogger.SessionEvent.MESSAGE_DUPLICATE, logMessage);
                throw new FixSessionException(logMessage);
            }

            // The reset flag is echoed back only when use_reset_flag is set; passing null leaves
            // the tag out of the reply entirely.
            sendLogon(session, connection_data.use_reset_flag ? Boolean.valueOf(reset) : null, null, null, null);
            // The Context exists only after the reply Logon is queued, so sendLogon writes through
            // the session directly; the TestRequest sent next is what eventually raises the
            // connection-up event when its Heartbeat returns.
            context = new Context(session, sender, receiver, session_logger, reset, msg_header);
            testConnection(context);
            runMessageLoop();

        } catch (IOException e) {
            // A broken connection ends the session quietly; nothing is rethrown to the caller.
            cause = e;
            log.warn("Connection dead: " + e.getMessage());
            logEvent(FixLogger.SessionEvent.CONNECTION_DEAD, "Connection dead: " + e.getMessage());
        } catch (FixLogoutException e) {
            // The peer asked to log out; the reply is skipped when finish has already queued our
            // own Logout.
            cause = e;
            log.info("Logout requested by client");
            if (!logout_state)
                tryToLogout("Logout upon request", logon, socket);
        } catch (FixSessionException e) {
            // The logout attempt can use the raw socket when no Context exists yet, since the
            // logon and socket are passed along; the exception is rethrown only when the session
            // was up and not stopped, otherwise it is swallowed here.
            log.error("FIX session exception: " + e.getMessage());
            logEvent(FixLogger.SessionEvent.SESSION_ERROR, "FIX session exception: " + e.getMessage());
            tryToLogout(e.getMessage(), logon, socket);
            if (!isStopped() && isUp()) {
                cause = e;
                throw e;
            }
        } catch (FixFormatException e) {
            // Format errors are always rethrown wrapped as a FixSessionException after a logout
            // attempt, which can only be sent once a Context exists.
            cause = e;
            log.error("FIX format exception: ", e);
            logEvent(FixLogger.SessionEvent.SESSION_ERROR, "FIX format exception: " + e.getMessage());
            tryToLogout(e.getMessage());
            throw new FixSessionException("FIX error: " + e.getMessage());
        } catch (InterruptedException e) {
            // An interrupt ends the session without rethrowing and without a logout.
            cause = e;
            log.info("Interrupted");
        } catch (Exception e) {
            // Any other error is logged and swallowed, so the teardown in finally still runs.
            cause = e;
            logEvent(FixLogger.SessionEvent.SESSION_ERROR, "Unexpected error: " + e.getMessage());
            log.error("Unexpected error: ", e);
            e.printStackTrace();
        } finally {
            // stopped is set first so a later finish returns at once; the down event fires only if
            // the connection had come up, and the controller is told to drop the session only
            // after authentication produced one.
            stopped = true;
            logEvent(FixLogger.SessionEvent.CLOSED, "Session stopped");
            fireConnectionDown(cause);
            if (session != null)
                controller.drop(this);
            if (null != sender) {
                sender.finish();
            }
            if (null != receiver) {
                receiver.finish();
            }
            if (null != socket) {
                try {
                    // Output is shut down before the socket closes, and errors from either step
                    // are ignored so the remaining cleanup always runs.
                    socket.shutdownOutput();
                } catch (IOException e) {}
                try {
                    socket.close();
                } catch (IOException e) {}
            }
            cleanup();
            log.info("server session stopped");
        }
    }

    /**
     * Connects, logs on and runs the message loop again and again until isStopped becomes true,
     * waiting reconnect_interval milliseconds before every attempt after the first. Each failure
     * is logged and ends only the current attempt; an interrupt during that wait returns from the
     * method.
     */
    public void runClient(FixClientData configuration, FixPersistentSession session) {
        client_id = configuration.header.sender_id;
        boolean sequence_reset = configuration.reset_sequence;
        boolean delay = false;
        Throwable cause = null;
        FixLogger session_logger = getLogger(configuration.header, configuration.fix_logger_properties);
        while (!isStopped()) {
            // A reset pending in the store forces the next logon to carry the reset flag even if
            // the configuration did not ask for one.
            if (session.shouldReset())
                sequence_reset = true;
            Socket socket = null;
            FixSender sender = null;
            FixReceiver receiver = null;
            try {
                if (delay) {
                    try {
                        Thread.sleep(configuration.reconnect_interval);
                    } catch (InterruptedException ie) {
                        log.info("Interrupted");
                        return;
                    }
                }
                delay = false;
                // Without a bind address the socket connects directly; with one it is bound to
                // that local address and port with address reuse before connecting.
                if (configuration.bind_address == null) {
                    log.info("Connecting to " + configuration.destination_address + ":" + configuration.destination_port);
                    socket = new Socket(InetAddress.getByName(configuration.destination_address),
                            configuration.destination_port);
                } else {
                    socket = new Socket();
                    if (configuration.bind_address != null) {
                        log.info("Binding to " + configuration.bind_address + ":" + configuration.bind_port);
                        socket.setReuseAddress(true);
                        socket.bind(new InetSocketAddress(configuration.bind_address, configuration.bind_port));
                    }
                    log.info("Connecting to " + configuration.destination_address + ":" + configuration.destination_port);
                    socket.connect(new InetSocketAddress(configuration.destination_address, configuration.destination_port));
                }
                log.info("Connected");
                session_logger.onEvent(FixLogger.SessionEvent.CONNECTED, "Connected");
                // The store is reset before the inbound sequence is loaded, so the loaded value
                // already reflects the reset.
                if (sequence_reset) {
                    log.info("resetting sequences");
                    session_logger.onEvent(FixLogger.SessionEvent.SEQUENCE_RESET, "resetting sequences");
                    session.reset();
                }
                last_processed_sequence = session.loadInboundSequence();
                FixHeaderData msg_header = configuration.header;
                sender = createSender(socket, session, msg_header, session_logger);
                receiver = createReceiver(socket);
                // The Context is built before the Logon is sent, so any reply can be matched
                // against this connection's header data.
                context = new Context(session, sender, receiver, session_logger, sequence_reset, msg_header);
                sendLogon(session, sequence_reset, configuration.header.username, configuration.header.password, configuration.raw_logon_data);
                // Recorded before the loop so fireConnectionUp can hand the peer address to the
                // listeners.
                peer_address = socket.getRemoteSocketAddress();
                runMessageLoop();
            } catch (InterruptedException e) {
                // An interrupt escaping the loop only ends this attempt; the outer loop keeps
                // retrying until stopped.
                log.info("Interrupted");
            } catch (FixFormatException e) {
                log.error("Format error: ", e);
                logEvent(FixLogger.SessionEvent.SESSION_ERROR, "Fix Format error: " + e.getMessage());
                cause = e;
                tryToLogout(e.getMessage());
            } catch (FixLogoutException e) {
                log.info("Logout requested by server");
                cause = e;
                if (!logout_state)
                    tryToLogout(e.getMessage());
            } catch (FixSessionException e) {
                log.info("Session error: ", e);
                logEvent(FixLogger.SessionEvent.SESSION_ERROR, "FIX session exception: " + e.getMessage());
                cause = e;
                tryToLogout(e.getMessage());
            } catch (EOFException e) {
                // Caught before IOException because EOFException is a subclass; cause stays null
                // for a server-side close.
                log.error("Connection closed by server");
                logEvent(FixLogger.SessionEvent.CONNECTION_DEAD, "Connection closed by server");
            } catch (IOException e) {
                log.error("Connection error: ", e);
                logEvent(FixLogger.SessionEvent.CONNECTION_DEAD, "Connection error: " + e.toString());
                cause = e;
            } catch (Exception e) {
                log.error("Unexpected error: ", e);
                logEvent(FixLogger.SessionEvent.SESSION_ERROR, "Unexpected error: " + e.toString());
                cause = e;
            } finally {
                // A requested reset stays pending only if the connection never came up, i.e. no
                // matching Heartbeat arrived; e.g. a reset logon answered by a disconnect keeps it
                // true for the next attempt. This must run before fireConnectionDown clears up.
                sequence_reset &= !up;
                fireConnectionDown(cause);
                // Per-attempt state is cleared so a stale cause or TestRequest id does not leak
                // into the next connection.
                cause = null;
                test_req_id = null;
                if (null != sender) {
                    sender.finish();
                }
                if (null != receiver) {
                    receiver.finish();
                }
                if (null != socket) {
                    try {
                        socket.shutdownOutput();
                    } catch (IOException e) {}
                    try {
                        socket.close();
                    } catch (IOException e) {}
                }
                cleanup();
                // Makes the next iteration wait reconnect_interval before reconnecting.
                delay = true;
                log.info("session stopped");
                logEvent(FixLogger.SessionEvent.CLOSED, "Session stopped");
            }
        }
    }

    public synchronized boolean isUp() {
        return up;
    }

    /**
     * Listeners are added under this object's monitor and notified from the last added to the
     * first.
     */
    private final ArrayList connection_listeners = new ArrayList();

    public synchronized void addConnectionListener(ConnectionListener listener) {
        connection_listeners.add(listener);
    }

    /**
     * The flag is flipped under the monitor so the listeners fire only once per transition to up,
     * while the callbacks themselves run outside the lock.
     */
    private void fireConnectionUp() {
        synchronized (this) {
            if (up)
                return;
            up = true;
        }
        int i = connection_listeners.size();
        while (--i >= 0)
            ((ConnectionListener)connection_listeners.get(i)).connectionEstablished(peer_address);
    }

    /**
     * Mirror of fireConnectionUp; does nothing when the connection never came up, so calling it on
     * every exit path is harmless.
     */
    private void fireConnectionDown(Throwable cause) {
        synchronized (this) {
            if (!up)
                return;
            up = false;
        }
        int i = connection_listeners.size();
        while (--i >= 0)
            ((ConnectionListener)connection_listeners.get(i)).connectionDropped(cause);

    }

    private FixReceiver createReceiver(Socket socket) throws IOException {
        // The raw input is copied to a dump stream unless no_dump is set; the dump label is the
        // peer address, port and "-input".
        DataOutputStream dump = connection_data.no_dump ? null :
                FixDumpFactory.createFixDump(connection_data.in_dump_name,
                        socket.getInetAddress() + ":" + socket.getPort() + "-input",
                        connection_data.dump_backup_count, connection_data.dump_max_size).getStream();
        // The receiver thread is started before it is returned, so reading begins as soon as it is
        // created.
        FixInput input = new FixInput(new DataInputStream(socket.getInputStream()), dump, connection_data.ignore_empty_fields);
        FixReceiver receiver = new FixReceiver(input);
        receiver.setName("FIX Receiver " + socket.getInetAddress() + ":" + socket.getPort());
        receiver.start();
        return receiver;
    }

    private FixSender createSender(Socket socket, FixPersistentSession session, FixHeaderData header_data, FixLogger message_logger) throws IOException {
        // TCP_NODELAY is applied from the settings before the output stream is wrapped.
        socket.setTcpNoDelay(connection_data.tcp_no_delay);
        OutputStream dump = connection_data.no_dump ? null :
                FixDumpFactory.createFixDump(connection_data.out_dump_name,
                        socket.getInetAddress() + ":" + socket.getPort() + "-output",
                        connection_data.dump_backup_count, connection_data.dump_max_size).getStream();
        FixOutput output = new FixOutput(socket.getOutputStream(), dump);
        // The sender is tied to the persistent session and the header data used to fill outgoing
        // messages, and its thread starts immediately.
        FixSender sender = new FixSender(output, session, header_data, message_logger);
        sender.setName("FIX sender " + socket.getInetAddress() + ":" + socket.getPort());
        sender.start();
        return sender;
    }

    /**
     * Static cache shared by every FixSession and keyed by the header's session key; entries are
     * never removed, so a reconnecting session reuses its logger and the properties of later
     * sessions with the same key are not applied.
     */
    private static Map<String, FixLogger> allocated_loggers = new HashMap<String, FixLogger>();

    /**
     * Creates a logger on first use of a session key; a null from the factory fails fast with a
     * NullPointerException rather than caching null.
     */
    private static synchronized FixLogger getLogger(FixHeaderData fix_header_data, FixLoggerProperties logger_properties) {
        String sessionKey = fix_header_data.getSessionKey();
        FixLogger logger = allocated_loggers.get(sessionKey);
        if (logger == null) {
            logger = FixLoggerFactory.getInstance().create(fix_header_data, logger_properties);
            if (logger == null)
                throw new NullPointerException("Message logger should not be null");
            allocated_loggers.put(sessionKey, logger);
        }
        return logger;
    }

    /**
     * Builds and queues a Logon through the persistent session, not the Context, so no header
     * rewrite applies. HeartBtInt is converted back to seconds by integer division, e.g. 30500 ms
     * becomes 30. The reset tag is added only when a value is given and use_reset_flag is set, and
     * RawDataLength is the character count of the raw data.
     */
    private void sendLogon(FixPersistentSession session, Boolean reset, String username, String password, String rawLogonData) {
        FixMessage message = new FixMessage(FixMessageType.LOGON);
        message.addField(FixTag.ENCRYPT_METHOD, 0); // we do not use encryption
        message.addField(FixTag.HEART_BEAT_INTERVAL, (int) (connection_data.heartbeat_interval / 1000));
        if (reset != null && connection_data.use_reset_flag)
            message.addField(FixTag.RESET_SEQUENCE, reset.booleanValue());
        if (username != null)
            message.addField(FixTag.USERNAME, username);
        if (password != null)
            message.addField(FixTag.PASSWORD, password);
        if (rawLogonData != null) {
            message.addField(FixTag.RAW_DATA_LENGTH, rawLogonData.length());
            message.addField(FixTag.RAW_DATA, rawLogonData);
        }
        session.sendMessage(message);
    }

    private void testConnection(Context context) {
        FixMessage message = new FixMessage(FixMessageType.TEST_REQUEST);
        // The id is the current time in milliseconds modulo 1000, a number from 0 to 999; it is
        // kept so process can recognize the matching Heartbeat.
        test_req_id = String.valueOf(System.currentTimeMillis() % 1000);
        message.addField(FixTag.TEST_REQUEST_ID, test_req_id);
        context.sendMessage(message);
    }

    /**
     * Runs until stopped or until an exception ends the connection; each pass checks timeouts,
     * drains queued messages that have become next in line, waits for one message and routes it.
     */
    private void runMessageLoop() throws IOException, FixFormatException, InterruptedException, FixSessionException {
        while (!isStopped()) {
            if (checkTimeouts(context)) {
                logEvent(FixLogger.SessionEvent.SESSION_TIMEOUT, "Session timed out");
                throw new FixSessionException("Session timed out");
            }

            // Draining stops at the first queued message beyond the next expected number; each
            // processed one advances last_processed_sequence so its successor can follow in the
            // same pass.
            synchronized (inbound) {
                if (!inbound.isEmpty()) {
                    Iterator i = inbound.iterator();
                    while (i.hasNext()) {
                        FixMessage message = (FixMessage)i.next();
                        int new_sequence = message.getSequenceNumber();
                        if (new_sequence > last_processed_sequence + 1)
                            break;
                        log.info("processing from queue: " + message);
                        process(context, message);
                        i.remove();
                    }
                }
            }

            // The wait lasts until the earlier of the next heartbeat due and the next test point.
            // With a 30000 ms heartbeat and 10000 ms timeout and no pending test, the test point
            // is 40000 ms after the last receipt, or 80000 ms while a TestRequest is outstanding;
            // the wait is at least 1 ms.
            long next_heartbeat = context.session.getLastSentTime() + connection_data.heartbeat_interval;
            long next_test = context.receiver.getLastReceivedTime() + (connection_data.heartbeat_interval + connection_data.connection_timeout) * (test_req_id == null ? 1 : 2);
            FixMessage new_message = context.receiver.getMessage(Math.max(1, Math.min(next_heartbeat, next_test) - System.currentTimeMillis()));
            if (null == new_message) {
                continue;
            }
            // Every message is logged and dumped before validation, so rejected messages also
            // appear in the logs.
            context.session_logger.onIncoming(new_message);
            try {
                context.dump("I " + new Date() + "\n" + new_message + "\n");
            } catch (IOException e) {
                log.error("cannot log: ", e);
            }
            // False means an unknown type was rejected here and must not be processed or queued.
            if (!checkIncomingMessage(context, new_message))
                continue;

            // Messages at or below the next expected number go to process, which also handles
            // duplicates; a later one is queued and the gap requested again, e.g. with 7
            // processed, message 10 triggers a request for 8 through 9.
            if (!checkSpecial(context, new_message)) {
                int new_sequence = new_message.getSequenceNumber();
                if (new_sequence <= last_processed_sequence + 1) {
                    process(context, new_message);
                } else if (new_sequence > last_processed_sequence + 1) {
                    synchronized (inbound) {
                        inbound.add(new_message);
                    }
                    sendResendRequest(context, last_processed_sequence + 1, new_sequence - 1);
                }
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Queues a ResendRequest for the inclusive range begin to end and records the gap in the
     * session logger.
     */
    private void sendResendRequest(Context context, int begin, int end) {
        log.info("re-requesting messages from " + begin + " to " + end);
        logEvent(FixLogger.SessionEvent.SEQUENCE_GAP_DETECTED, "Sequence gap:" + begin + " - " + end);
        FixMessage message = new FixMessage(FixMessageType.RESEND_REQUEST);
        message.addField(FixTag.BEGIN_SEQUENCE, begin);
        message.addField(FixTag.END_SEQUENCE, end);
        context.sendMessage(message);
    }

    /**
     * @return true if message is ok, false if not
     * @throws com.fenvetro.fix.FixSessionException
     *
     */
    private boolean checkIncomingMessage(Context context, FixMessage incoming)
            throws FixSessionException {
        // Wrong comp ids end the connection: the incoming header is stored as rewrite_header_data
        // so the Reject, and any later Context message such as the Logout, carry ids filled from
        // it where missing. An unknown type is rejected and false returned; a Logon is also
        // checked for a valid reset.
        FixMessageType type = incoming.getType();
        FixHeaderData incomingHeader = FixHeaderData.createFromMessage(incoming);
        if (context.header_data.check_compid && (!context.header_data.sender_id.equals(incomingHeader.sender_id) ||
                !context.header_data.target_id.equals(incomingHeader.target_id))) {
            String msg = "Sender/target comp id is differ from session one";
            logEvent(FixLogger.SessionEvent.SESSION_ERROR, msg);
            context.rewrite_header_data = incomingHeader;
            FixMessage reject = createRejectMessage(incoming, msg);
            context.sendMessage(reject);
            throw new FixSessionException("Sender/target comp id is differ from session one");
        }
        if (null == type) {
            String msg = "Unknown message type: " + incoming.getValue(FixTag.MESSAGE_TYPE);
            logEvent(FixLogger.SessionEvent.SESSION_ERROR, msg);
            context.sendMessage(createRejectMessage(incoming, msg));
            // The rejected message still uses up its sequence number.
            if (incoming.getSequenceNumber() == last_processed_sequence + 1)
                last_processed_sequence++;
            return false;
        } else if (type == FixMessageType.LOGON)
            checkLogonMsg(incoming);
        return true;
    }

    void checkLogonMsg(FixMessage message) throws FixSessionException {
        // A Logon with ResetSeqNumFlag set must carry sequence number 1; any other number ends the
        // session.
        boolean reset = message.getFlag(FixTag.RESET_SEQUENCE);
        if (reset) {
            int msgNum = message.getSequenceNumber();
            if (msgNum != 1)
                throw new FixSessionException(
                        "Incorrect MsgSeqNum in Logon with ResetSeqNumFlag=Y, expecting 1 but received " + msgNum);
        }
    }

    /**
     * @return true if special processing occured (message should not be queued if sequence is incorrect)
     */
    private boolean checkSpecial(Context context, FixMessage message) {
        // Handles a reset-flagged Logon, a SequenceReset without GapFillFlag, and a ResendRequest.
        // Only the SequenceReset case returns true, which keeps the message out of process and the
        // queue; the other two still go on to normal sequencing.
        FixMessageType type = message.getType();
        FixSender sender = context.sender;
        if (FixMessageType.LOGON == type) {
            if (message.getFlag(FixTag.RESET_SEQUENCE)) {
                // When this side did not ask for the reset, the peer's request is honoured by
                // resetting the store and replying with a reset Logon while the sender is paused
                // and cleared; when it did, the Logon is just the acknowledgement. Either way the
                // flag is consumed so a later reset Logon is handled afresh.
                if (!context.reset) {
                    logEvent(FixLogger.SessionEvent.SEQUENCE_RESET, "Sequence reset in logon");
                    sender.pause();
                    context.session.reset();
                    last_processed_sequence = 0;
                    sender.clear();
                    sendLogon(context.session, true, null, null, null);
                    sender.goon();
                }
                context.reset = false;
            }
        } else if (FixMessageType.SEQUENCE_RESET == type && !message.getFlag(FixTag.GAP_FILL_FLAG)) {
            // A reset below the next expected number is rejected; otherwise the sequence jumps so
            // NewSeqNo is next, e.g. with 5 processed, NewSeqNo 20 leaves 19 stored, and the queue
            // is cleared because its messages predate the jump.
            int new_sequence = message.getIntValue(FixTag.NEW_SEQUENCE_NUMBER);
            log.debug("resetting sequence to " + new_sequence);
            if (new_sequence < last_processed_sequence + 1) {
                String msg = "Cannot reset sequence to " + new_sequence + ", " +
                    "which is less than " + (last_processed_sequence + 1);
                context.session_logger.onEvent(FixLogger.SessionEvent.SESSION_ERROR, msg);
                context.session.sendMessage(createRejectMessage(message, msg));
                return true;
            } else {
                context.session_logger.onEvent(FixLogger.SessionEvent.SEQUENCE_RESET, "Sequence reset to:" + new_sequence);
                last_processed_sequence = new_sequence - 1;
                cleanup();
                return true;
            }
        } else if (FixMessageType.RESEND_REQUEST == type) {
            // After resending, a TestRequest checks that the peer is still there.
            resendMessages(context,
                message.getIntValue(FixTag.BEGIN_SEQUENCE),
                message.getIntValue(FixTag.END_SEQUENCE));
            testConnection(context);
        }
        return false;
    }

    /**
     * Replays stored outbound messages from begin while the sender is paused. The requested end is
     * replaced by the store's end of range, administrative messages other than Reject are replaced
     * by SequenceReset gap fills, and a final gap fill covers any tail. E.g. begin 5 with stored 5
     * (order), 6 (heartbeat), 7 (order): 5 is resent, a gap fill covers 6 and 7 is resent.
     */
    private void resendMessages(Context context, int begin, int end) {
        String msg = "resending " + begin + " through " + end + ", sending locked";
        log.info(msg);
        context.session_logger.onEvent(FixLogger.SessionEvent.RESENDING_MESSAGES, msg);
        FixMessage message = null;
        FixPersistentSession.MessageRange sent_messages = context.session.loadMessages(begin);
        end = sent_messages.getEndSequence();
        log.info("setting end of range to " + end);
        FixSender sender = context.sender;
        sender.pause();
        log.info("connection paused");
        // Tells the sender about everything up to end before the replay is queued and before goon
        // is called.
        sender.skipMessages(end);
        int sent, current;
        sent = current = begin - 1;
        for (Iterator i = sent_messages.getMessages().iterator(); i.hasNext();) {
            message = (FixMessage)i.next();
            current = message.getSequenceNumber();
            // A number not above the last one handled is skipped, so a repeated or lower entry is
            // never sent twice.
            if (current <= sent) {
                continue;
            }
            log.debug("m:" + message);
            // Administrative messages are not replayed; the gap they leave is covered by the next
            // gap fill.
            if (message.getType() != null && message.getType().isAdministrative() &&
                    message.getType() != FixMessageType.REJECT) {
                continue;
            }
            current = message.getSequenceNumber();
            // A hole before the current message becomes one gap fill, e.g. sent 5 and current 8
            // yields a fill for 6 through 7.
            if (current - sent > 1) {
                sender.enqueue(FixSender.createGapFill(sent + 1, current - 1));
                sent = current - 1;
            }
            // An end of 0 means the range is open, so nothing is cut off.
            if (end != 0 && current > end) {
                break;
            }
            resendMessage(sender, message);
            sent = current;
        }
        message = null;
        // The tail gap fill covers numbers after the last resent message up to the range end, e.g.
        // sent 5 with range end 7 yields a fill for 6 through 7.
        if (end == 0)
            current = sent_messages.getEndSequence() + 1;
        else
            current = Math.min(end, sent_messages.getEndSequence()) + 1;
        if (current - sent > 1) {
            sender.enqueue(FixSender.createGapFill(sent + 1, current - 1));
        }
        sender.goon();
        log.info("connection resumed");
    }

    /**
     * Resends a copy so the stored message stays unchanged; PossDupFlag and OrigSendingTime are
     * added only when the message is not already marked as a possible duplicate.
     */
    private static void resendMessage(FixSender sender, FixMessage message) {
        FixMessage resend = (FixMessage) message.clone();
        if (!resend.getFlag(FixTag.POSSIBLE_DUPLICATE)) {
            resend.addField(FixTag.POSSIBLE_DUPLICATE, true);
            resend.addField(FixTag.ORIGINAL_SENDING_TIME, message.getValue(FixTag.SENDING_TIME));
        }
        sender.enqueue(resend);
    }

    public void finish(long termination_timeout) {
        finish("session stopped", termination_timeout);
    }

    /**
     * Holding the inbound lock keeps queue processing in process out while shutdown runs, and the
     * stopped check makes repeated calls return at once. Errors from finishing each thread are
     * logged so the other thread and the queue are still handled.
     */
    public void finish(String logout_message, long termination_timeout) {
        log.info("Finishing session");
        synchronized (inbound) {
            if (stopped) {
                log.info("already stopped");
                return;
            }
            log.info("logging out");
            logout_state = true;
            tryToLogout(logout_message);
            // Set after the Logout is queued, so the message loop cannot stop the sender first.
            stopped = true;
            if (context != null) {
                try {
                    context.sender.finish(termination_timeout);
                } catch (Exception e) {
                    log.warn("error cleaning up: ", e);
                }
                try {
                    context.receiver.finish(termination_timeout);
                } catch (Exception e) {
                    log.warn("error cleaning up: ", e);
                }
                cleanup();
            }
        }
        log.info("Session finished");
    }

    public void finish() {
        // Uses a one second termination timeout.
        finish(1000);
    }

    private void cleanup() {
        // Drops queued out-of-order messages; called after a sequence jump, at shutdown and at the
        // end of each connection.
        log.debug("dropping inbound messages");
        synchronized (inbound) {
            inbound.clear();
        }
    }

    /**
     * Checks connection timeout and sends a correction if needed.
     * returns true if no data was received during  the period of time , greater than time-out interval
     * otherwise returns false
     */
    private boolean checkTimeouts(Context context) {
        // With a 30000 ms heartbeat and a 10000 ms timeout, silence longer than 80000 ms ends the
        // session, silence of 40000 ms or more sends a TestRequest if none is pending, and
        // otherwise a Heartbeat goes out when nothing was sent for 30000 ms.
        long receiveInterval = System.currentTimeMillis() - context.receiver.getLastReceivedTime();
        if (receiveInterval > (connection_data.heartbeat_interval + connection_data.connection_timeout) * 2)
            return true;

        //   (TestRequest) test can be send offset of 0 to heartBeatInterval + connection_timeout
        // after socket has become idle (heartBeatInterval + offset)
        //   counterparty which sent this testRequest (TestRequest) may expect response
        // heartBeat (HeartBeat) - from us in heartBeatInterval + testRequestOffset + roundTripDelay
        // we send message from queue it it's time to send heartbeat. If last message was sent to socket
        // some time before, we need to wait till heartBeatInterval since last message before send heartbeat
        long sendInterval = System.currentTimeMillis() - context.session.getLastSentTime();
        if (receiveInterval >= (connection_data.heartbeat_interval + connection_data.connection_timeout) && test_req_id == null)
            testConnection(context);
        else if (sendInterval >= connection_data.heartbeat_interval)
            context.session.sendMessage(new FixMessage(FixMessageType.HEARTBEAT));

        return false;

    }

    /**
     * Three cases: an old number is tolerated only with PossDupFlag and otherwise ends the
     * session; a gap-fill SequenceReset flushes queued messages below NewSeqNo and moves the
     * sequence so NewSeqNo is next; anything else is answered if needed, handed to the persistent
     * session and advances the sequence.
     */
    private void process(Context context, FixMessage message)
            throws FixSessionException {
        if (message.getSequenceNumber() <= last_processed_sequence) {
            if (!message.getFlag(FixTag.POSSIBLE_DUPLICATE)) {
                String logMessage = "Duplicate message " + message.getSequenceNumber() +
                    " (expected: " + (last_processed_sequence + 1) + ")";
                logEvent(FixLogger.SessionEvent.MESSAGE_DUPLICATE, logMessage);
                throw new FixSessionException(logMessage);
            }
        } else if (FixMessageType.SEQUENCE_RESET == message.getType() && message.getFlag(FixTag.GAP_FILL_FLAG)) {
            // Queued messages numbered below NewSeqNo are processed before the jump, stopping at
            // the first one that is not; e.g. with 4 stored, a fill at 5 with NewSeqNo 8 leaves 7.
            // The recursive call re-enters the same lock.
            int new_sequence = message.getIntValue(FixTag.NEW_SEQUENCE_NUMBER);
            synchronized (inbound) {
                for (Iterator i = inbound.iterator(); i.hasNext();) {
                    FixMessage q_message = (FixMessage)i.next();
                    int message_sequence = q_message.getSequenceNumber();
                    log.debug("checking message #" + message_sequence + " in the inbound queue");
                    if (message_sequence < new_sequence && FixMessageType.SEQUENCE_RESET != q_message.getType()) {
                        log.info("processing from queue at sequence reset: " + q_message);
                        process(context, q_message);
                        i.remove();
                    }
                    else break;
                }
            }
            last_processed_sequence = new_sequence - 1;
        } else {
            // A TestRequest is answered with a Heartbeat echoing its id; a Heartbeat matching our
            // pending id marks the connection up.
            if (FixMessageType.TEST_REQUEST == message.getType()) {
                FixMessage hb = new FixMessage(FixMessageType.HEARTBEAT);
                hb.addField(FixTag.TEST_REQUEST_ID, message.getValue(FixTag.TEST_REQUEST_ID));
                context.sendMessage(hb);
            }
            if (test_req_id != null && FixMessageType.HEARTBEAT == message.getType() && test_req_id.equals(message.getValue(FixTag.TEST_REQUEST_ID))) {
                test_req_id = null;
                try {
                    fireConnectionUp();
                } catch (Exception e) {
                    throw new FixSessionException("Connection setup error:" + e.getMessage());
                }
            }
            // A Logon arriving with no TestRequest pending starts one, so the connection-up event
            // follows the logon exchange.
            if (FixMessageType.LOGON == message.getType() && test_req_id == null)
                testConnection(context);
            try {
                context.session.messageReceived(message);
            } catch (IllegalStateException e) {
                // An IllegalStateException from the session's receive path is reported as an
                // inbound queue overflow.
                throw new FixSessionException("inbound message queue overflow");
            }
            last_processed_sequence = message.getSequenceNumber();

            // The sequence is advanced before a Logout ends the loop, so the Logout counts as
            // processed; possible-duplicate Logouts are ignored.
            if (message.getType() == FixMessageType.LOGOUT && !message.getFlag(FixTag.POSSIBLE_DUPLICATE))
                throw new FixLogoutException();
        }
    }

    /**
     * Builds a Reject carrying the reason as Text and the offending message's number as RefSeqNum.
     */
    private static FixMessage createRejectMessage(FixMessage message, String reason) {
        FixMessage reject = new FixMessage(FixMessageType.REJECT);
        reject.addField(FixTag.TEXT, reason);
        reject.addField(FixTag.REF_SEQUENCE_NUMBER, message.getSequenceNumber());
        return reject;
    }

    /**
     * Records the logout reason, then sends only through the Context, since no logon or socket is
     * passed.
     */
    private void tryToLogout(String reason) {
        logEvent(FixLogger.SessionEvent.LOGOUT, reason);
        tryToLogout(reason, null, null);
    }

    /**
     * Any failure while sending is logged at debug level and swallowed, so callers in error paths
     * keep going.
     */
    private void tryToLogout(String reason, FixMessage logon, Socket socket) {
        if (log.isDebugEnabled())
            log.debug("logging out with: " + reason);
        try {
            sendLogout(reason, logon, socket);
        } catch (Exception e1) {
            log.debug("Could not send logout due to ", e1);
        }
    }

    /**
     * With a Context the Logout goes through the normal send path; before one exists it is written
     * straight to the socket as sequence 1, using the header built from the peer's Logon and
     * bypassing the sender thread.
     */
    private void sendLogout(String reason, FixMessage logon, Socket socket) throws IOException {
        FixMessage logout = new FixMessage(FixMessageType.LOGOUT);
        logout.addField(FixTag.TEXT, reason);
        if (context != null)
            context.sendMessage(logout);
        else if (logon != null && socket != null) {
            logout.addField(FixTag.SEQUENCE_NUMBER, 1);
            FixSender.sendMessage(logout, new FixOutput(socket.getOutputStream()), FixHeaderData.createFromMessage(logon));
        }
    }

    /**
     * Set during logon, so it is null before runServer or runClient reach that point.
     */
    public String getClientId() {
        return client_id;
    }

    /**
     * Events raised before a Context exists are dropped silently.
     */
    private void logEvent(FixLogger.SessionEvent event, String message) {
        if (context != null)
            context.session_logger.onEvent(event, message);
    }

    /**
     * Per-connection bundle of the sender, receiver, persistent session, logger and header data,
     * replaced on every reconnect.
     */
    private static class Context {
        final FixSender sender;
        final FixReceiver receiver;
        final FixPersistentSession session;
        final FixLogger session_logger;

        /**
         * True when this side's Logon asked for a reset, so a reset-flagged Logon from the peer
         * counts as the reply rather than a new request.
         */
        boolean reset;

        FixHeaderData header_data;
        /**
         * Set once comp ids mismatch; from then on every Context message gets missing comp id
         * fields from it.
         */
        FixHeaderData rewrite_header_data;

        public Context(FixPersistentSession session, FixSender sender, FixReceiver receiver, FixLogger session_logger, boolean reset, FixHeaderData header_data) {
            this.session = session;
            this.sender = sender;
            this.receiver = receiver;

            this.reset = reset;

            this.session_logger = session_logger;
            this.header_data = header_data;
        }

        public void dump(String message) throws IOException {
            // Writes are synchronized on the session's log stream so text from several threads
            // does not interleave.
            DataOutputStream log = session.getLog();
            synchronized (log) {
                log.writeBytes(message);
            }
        }

        public void sendMessage(FixMessage message) {
            if (rewrite_header_data != null)
                prepareMessage(message, rewrite_header_data);
            session.sendMessage(message);
        }

        /**
         * Only adds comp ids that are missing; fields already on the message are kept.
         */
        private static void prepareMessage(FixMessage message, FixHeaderData header_data) {
            if (null == message.getField(FixTag.SENDER_COMP_ID))
                message.addField(FixTag.SENDER_COMP_ID, header_data.sender_id);
            if (null == message.getField(FixTag.TARGET_COMP_ID))
                message.addField(FixTag.TARGET_COMP_ID, header_data.target_id);
        }
    }
}
