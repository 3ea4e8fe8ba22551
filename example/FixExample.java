import com.fenvetro.fix.ConnectionListener;
import com.fenvetro.fix.FixClient;
import com.fenvetro.fix.FixClientData;
import com.fenvetro.fix.FixFileSession;
import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixMessage;
import com.fenvetro.fix.FixMessageType;
import com.fenvetro.fix.FixPersistentSession;
import com.fenvetro.fix.FixServer;
import com.fenvetro.fix.FixServerData;
import com.fenvetro.fix.FixSessionException;
import com.fenvetro.fix.FixTag;
import com.fenvetro.fix.MessageListener;
import com.fenvetro.fix.MessageWrapper;
import com.fenvetro.fix.RejectException;
import com.fenvetro.fix.SessionController;
import com.fenvetro.fix.literals.FixExecType;
import com.fenvetro.fix.literals.FixOrderSide;
import com.fenvetro.fix.literals.FixOrderStatus;
import com.fenvetro.fix.toolkit.FixSession;

import java.io.File;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Plays the caller's part on loopback: an acceptor that answers each NewOrderSingle with an
 * ExecutionReport, and an initiator that sends the orders given as SYMBOL:SIDE:QTY[:PRICE].
 * Usage: FixExample [port] [order ...]
 */
public class FixExample {

    public static void main(String[] args) throws Exception {
        // BasicConfigurator sends log4j output to the console, and the root level WARN then hides
        // info and debug lines.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.WARN);
        // Both ends keep their store files here: client.fix, and one server-<comp id>.fix per
        // client comp id; mkdirs leaves an existing directory as it is.
        final File work = new File("target/example");
        work.mkdirs();
        // A first argument made only of digits is the port, and the orders start after it; for
        // example, 9000 XYZ:Buy:10 gives port 9000 and one order, while XYZ:Buy:10 alone keeps
        // port 9878.
        int first_order = args.length > 0 && args[0].matches("\\d+") ? 1 : 0;
        int port = first_order == 1 ? Integer.parseInt(args[0]) : 9878;
        // With no order arguments, the two built-in orders are sent.
        final String[] orders = args.length > first_order
            ? Arrays.copyOfRange(args, first_order, args.length)
            : new String[] {"IBM:Buy:100:12.5", "MSFT:Sell:50:31.25"};

        Properties server_config = new Properties();
        server_config.setProperty("bind_address", "127.0.0.1");
        server_config.setProperty("bind_port", String.valueOf(port));
        server_config.setProperty("local_id", "SRV");
        server_config.setProperty("no_dump", "true");
        final FixServer server = new FixServer(new OrderBook(work), new FixServerData(server_config));
        new Thread(server, "FIX server").start();

        Properties client_config = new Properties();
        // The client aims at the same loopback port, with target SRV matching the server's
        // local_id.
        client_config.setProperty("destination_address", "127.0.0.1");
        client_config.setProperty("destination_port", String.valueOf(port));
        client_config.setProperty("sender_id", "CLI");
        client_config.setProperty("target_id", "SRV");
        client_config.setProperty("fix_version", "FIX.4.2");
        client_config.setProperty("heartbeat_interval", "2000");
        client_config.setProperty("reconnect_interval", "500");
        client_config.setProperty("no_dump", "true");
        final FixFileSession client_store = new FixFileSession(new File(work, "client.fix").getPath());
        // One count per order, and every ExecutionReport counts down, rejected ones included, so
        // await succeeds once as many reports as orders have arrived.
        final CountDownLatch reports = new CountDownLatch(orders.length);
        client_store.addInboundListener(new MessageListener() {
            public int process(FixMessage[] messages) {
                for (int i = 0; i < messages.length; i++)
                    if (FixMessageType.EXECUTION_REPORT == messages[i].getType()) {
                        System.out.println(describe(messages[i]));
                        reports.countDown();
                    }
                return messages.length;
            }
        });
        // Distribution starts before the client thread, with the listener already registered.
        startDistribution(client_store);
        final FixClient client = new FixClient(client_store, new FixClientData(client_config));
        client.addConnectionListener(new ConnectionListener() {
            // Guarded by the synchronized handler, this flag sends the orders on the first
            // established connection only; any later connection sends nothing.
            private boolean sent = false;

            public synchronized void connectionEstablished(SocketAddress peer) {
                if (sent)
                    return;
                sent = true;
                for (int i = 0; i < orders.length; i++)
                    client.sendMessage(createOrder("ORD" + System.currentTimeMillis() + "-" + i, orders[i]));
            }

            public void connectionDropped(Throwable e) {
            }
        });
        new Thread(client, "FIX client").start();

        // done is false if fewer reports than orders arrive within 20 seconds, and that becomes
        // exit status 1.
        boolean done = reports.await(20, TimeUnit.SECONDS);
        // a clean stop: the server writes the client's Logout and its answer before it drops the
        // session, then the distributing threads finish what they store
        client.finish();
        // dropped is counted down by OrderBook.drop when the acceptor drops the session; the wait
        // is capped at five seconds and its result is not checked.
        dropped.await(5, TimeUnit.SECONDS);
        server.shutdown();
        // Each distribute thread is interrupted and then joined for up to five seconds, so it can
        // end before the exit.
        for (int i = 0; i < distributors.size(); i++) {
            Thread thread = (Thread) distributors.get(i);
            thread.interrupt();
            thread.join(5000);
        }
        // main created the server and client threads without setDaemon, so they are not daemons,
        // and System.exit is what ends the process.
        System.exit(done ? 0 : 1);
    }

    /**
     * Splits SYMBOL:SIDE:QTY[:PRICE] on colons; for example, XYZ:Sell:50:31.25 gives Symbol XYZ,
     * the Side literal named Sell, OrderQty 50.0 and Price 31.25. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric quantity or price throws
     * NumberFormatException, both on the thread running connectionEstablished.
     */
    private static FixMessage createOrder(String cl_ord_id, String order) {
        String[] parts = order.split(":");
        FixMessage message = new FixMessage(FixMessageType.NEW_ORDER_SINGLE);
        message.addField(FixTag.CLIENT_ORDER_ID, cl_ord_id);
        message.addField(FixTag.SYMBOL, parts[0]);
        // The side is looked up by its FIX name, such as Buy or SellShort, not by its wire code.
        message.addField(FixLiteral.findByFixName(FixTag.SIDE, parts[1]));
        message.addField(FixTag.ORDER_QUANTITY, Double.parseDouble(parts[2]));
        // Price is added only when a fourth part is given.
        if (parts.length > 3)
            message.addField(FixTag.PRICE, Double.parseDouble(parts[3]));
        return message;
    }

    private static String describe(FixMessage report) {
        StringBuffer sb = new StringBuffer("ExecutionReport");
        // Only tags present in the report are printed, in this order and each after a space; a
        // rejection shows Text instead of quantity, side and price.
        FixTag[] tags = {FixTag.CLIENT_ORDER_ID, FixTag.SYMBOL, FixTag.SIDE, FixTag.ORDER_QUANTITY,
            FixTag.PRICE, FixTag.EXECUTION_TYPE, FixTag.ORDER_STATUS, FixTag.TEXT};
        for (int i = 0; i < tags.length; i++)
            if (report.hasField(tags[i]))
                sb.append(' ').append(report.getField(tags[i]));
        return sb.toString();
    }

    /**
     * Shared by main and by OrderBook.authenticate on the server's side, which is why
     * startDistribution is synchronized around adding to this unsynchronized list.
     */
    private static final List distributors = new ArrayList();
    /**
     * Released by the first session drop the acceptor reports; later drops leave it at zero.
     */
    private static final CountDownLatch dropped = new CountDownLatch(1);

    private static synchronized void startDistribution(final FixPersistentSession store) {
        Thread thread = new Thread("distribute") {
            public void run() {
                store.distribute();
            }
        };
        // A daemon thread, so a distribute loop that does not end on interrupt cannot keep the JVM
        // alive.
        thread.setDaemon(true);
        thread.start();
        distributors.add(thread);
    }

    /**
     * The acceptor's part: one store per client comp id, answering orders with execution reports.
     */
    private static class OrderBook implements SessionController {
        private final File work;
        /**
         * Stores keyed by the logon's SenderCompID; the map is only touched inside the
         * synchronized authenticate.
         */
        private final Map stores = new HashMap();

        OrderBook(File work) {
            this.work = work;
        }

        /**
         * Reuses the store already opened for the same SenderCompID, so a client that logs on
         * again continues on the same file; a new comp id gets server-<comp id>.fix in the work
         * directory.
         */
        public synchronized FixPersistentSession authenticate(FixMessage logon, InetAddress addr, FixSession session)
            throws FixSessionException
        {
            String comp_id = logon.getValue(FixTag.SENDER_COMP_ID);
            FixPersistentSession store = (FixPersistentSession) stores.get(comp_id);
            if (null == store) {
                try {
                    store = new FixFileSession(new File(work, "server-" + comp_id + ".fix").getPath());
                } catch (Exception e) {
                    // A failure to open the store becomes a FixSessionException, and nothing is
                    // cached, so the next logon from that comp id tries again.
                    throw new FixSessionException("Cannot open store", e);
                }
                // The listener answers each NewOrderSingle by sending the report through the store
                // the order arrived on, and passes over every other message type.
                final FixPersistentSession orders = store;
                store.addInboundListener(new MessageListener() {
                    public int process(FixMessage[] messages) {
                        for (int i = 0; i < messages.length; i++)
                            if (FixMessageType.NEW_ORDER_SINGLE == messages[i].getType())
                                orders.sendMessage(execute(messages[i]));
                        return messages.length;
                    }
                });
                // The store is cached only after its listener is added and its distribution has
                // started.
                startDistribution(store);
                stores.put(comp_id, store);
            }
            return store;
        }

        public void drop(FixSession session) {
            dropped.countDown();
        }

        /**
         * Every field is read before any is added, so when a read throws RejectException the
         * report has no fields yet and the catch builds a rejection instead. An accepted order
         * echoes ClOrdID, Symbol, Side, OrderQty and Price, with ExecType and OrdStatus New.
         */
        private static FixMessage execute(FixMessage order) {
            FixMessage report = new FixMessage(FixMessageType.EXECUTION_REPORT);
            MessageWrapper wrapper = new MessageWrapper(order);
            try {
                String cl_ord_id = wrapper.getValue(FixTag.CLIENT_ORDER_ID);
                String symbol = wrapper.getValue(FixTag.SYMBOL);
                FixOrderSide side = (FixOrderSide) wrapper.getLiteralValue(FixTag.SIDE);
                double quantity = wrapper.getDoubleValue(FixTag.ORDER_QUANTITY);
                double price = wrapper.getDoubleValue(FixTag.PRICE);
                report.addField(FixTag.CLIENT_ORDER_ID, cl_ord_id);
                report.addField(FixTag.SYMBOL, symbol);
                report.addField(side);
                report.addField(FixTag.ORDER_QUANTITY, quantity);
                report.addField(FixTag.PRICE, price);
                report.addField(FixExecType.NEW);
                report.addField(FixOrderStatus.NEW);
            } catch (RejectException e) {
                // The rejection echoes ClOrdID and Symbol only where the order has them, and
                // carries the exception message as Text.
                FixTag[] echoed = {FixTag.CLIENT_ORDER_ID, FixTag.SYMBOL};
                for (int i = 0; i < echoed.length; i++)
                    if (order.hasField(echoed[i]))
                        report.addField(echoed[i], order.getValue(echoed[i]));
                report.addField(FixExecType.REJECTED);
                report.addField(FixOrderStatus.REJECTED);
                report.addField(FixTag.TEXT, e.getMessage());
            }
            return report;
        }
    }
}
