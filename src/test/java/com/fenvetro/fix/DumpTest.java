/*
 * Tests traffic dumps: the acceptor's in and out dumps for each connection, and the size-rotating
 * dump from FixDumpFactory with its numbered backups. It also covers dumps opened at once on one
 * base name, and how the plain toolkit FixDump picks a free name. Each test takes a fresh base
 * from workFile, so no file from an earlier test can match.
 */
package com.fenvetro.fix;

import com.fenvetro.fix.FixTestSupport.Controller;
import com.fenvetro.fix.FixTestSupport.Peer;
import com.fenvetro.fix.toolkit.FixContext;
import com.fenvetro.fix.toolkit.FixDump;
import com.fenvetro.fix.toolkit.dump.FixDumpFactory;

import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CyclicBarrier;

import org.junit.After;
import org.junit.Test;

import static com.fenvetro.fix.FixTestSupport.*;
import static org.junit.Assert.*;

/**
 * Traffic dumps.
 */
public class DumpTest {

    @After
    public void tearDown() {
        shutdownServers();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** All dumps on that base, since each connection, startServer's probe too, has its own. */
    private static String dumps(String base) throws Exception {
        // Matches files by path prefix in the work directory and joins them in listFiles order,
        // then shows the FIX field delimiter as a bar.
        String all = "";
        for (File file : new File(base).getParentFile().listFiles())
            if (file.getPath().startsWith(base))
                all += read(file);
        return all.replace((char) FixContext.DELIMITER, '|');
    }

    @Test
    public void dumpsEachConnectionsTraffic() throws Exception {
        String base = workFile("dump").getPath();
        // no_dump false overrides startServer's default, and the dump names grow from the given in
        // and out bases.
        int port = startServer(new Controller(new FixInMemorySession()), props("local_id", "SRV",
            "no_dump", "false", "in_dump_name", base + ".in", "out_dump_name", base + ".out"));
        Peer peer = Peer.connect(port);
        peer.logon(true);
        peer.send(FixMessageType.LOGOUT);
        peer.expect(FixMessageType.LOGOUT);
        assertTrue(peer.closed());
        // Lets the server finish writing and closing the connection's dumps before they are read.
        Thread.sleep(200);
        // A dump's name is the base followed by the peer address, and the prefix match gathers
        // every connection's file, including the one for startServer's probe.
        String in = dumps(base + ".in.127.0.0.1");
        String out = dumps(base + ".out.127.0.0.1");
        assertTrue(in.contains("FIX DUMP - /127.0.0.1:"));
        assertTrue(in.contains("|35=A|49=CLI|56=SRV|34=1|"));
        assertTrue(in.contains("|35=5|"));
        assertTrue(out.contains("|35=A|49=SRV|56=CLI|34=1|"));
    }

    @Test
    public void rotatingDumpKeepsItsBackups() throws Exception {
        String base = workFile("rotating").getPath();
        // Keeps two backups and rotates at 100 bytes; each line written below is its number padded
        // to 99 characters plus a newline, exactly 100 bytes.
        com.fenvetro.fix.toolkit.dump.FixDump dump = FixDumpFactory.createFixDump(base, "title", 2, 100);
        assertEquals(base, dump.getDumpFileName());
        DataOutputStream stream = dump.getStream();
        for (int i = 0; i < 5; i++)
            stream.writeBytes(String.format("%-99d\n", i));
        // an open dump's name is taken, so another dump on the same base gets a numbered name
        com.fenvetro.fix.toolkit.dump.FixDump other = FixDumpFactory.createFixDump(base, "other", 2, 100);
        // The open dump holds the base name, so the second factory dump gets the base with 1
        // appended, without a dot.
        assertEquals(base + "1", other.getDumpFileName());
        dump.close();
        other.close();
        assertEquals(100, new File(base + ".1").length());
        assertEquals(100, new File(base + ".2").length());
        assertFalse(new File(base + ".3").exists());
        String kept = read(new File(base + ".2")) + read(new File(base + ".1")) + read(new File(base));
        assertTrue(kept.endsWith(String.format("%-99d\n%-99d\n", 3, 4)));
        // Once both dumps are closed, the base name is free again.
        assertEquals(base, FixDumpFactory.createFixDump(base, "again", 2, 100).getDumpFileName());
    }

    @Test
    public void dumpsOpenedAtOnceOnOneBaseEachHoldOnlyTheirOwnHeader() throws Exception {
        // Forty rounds, each on a fresh base, with the barrier releasing both threads together so
        // the two creations overlap.
        for (int round = 0; round < 40; round++) {
            final String base = workFile("race").getPath();
            final CyclicBarrier barrier = new CyclicBarrier(2);
            final com.fenvetro.fix.toolkit.dump.FixDump[] dumps = new com.fenvetro.fix.toolkit.dump.FixDump[2];
            Thread[] threads = new Thread[2];
            for (int i = 0; i < 2; i++) {
                final int index = i;
                threads[i] = start(new Runnable() {
                    public void run() {
                        try {
                            barrier.await();
                            dumps[index] = FixDumpFactory.createFixDump(base, "conn" + index, 0, 0);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
            threads[0].join();
            threads[1].join();
            dumps[0].close();
            dumps[1].close();
            // Each dump's file holds its own title in its header and no trace of the other
            // connection's title.
            for (int i = 0; i < 2; i++) {
                String text = read(new File(dumps[i].getDumpFileName()));
                assertTrue(text.contains(" FIX DUMP - conn" + i + " -----\n"));
                assertFalse(text.contains("conn" + (1 - i)));
            }
        }
    }

    @Test
    public void plainDumpsTakeTheNextFreeNumberedName() throws Exception {
        String base = workFile("plain").getPath();
        // The plain FixDump numbers with a dot: a second dump on an open base gets .1, and closing
        // its stream frees .1 for the third while the first stays open.
        FixDump first = new FixDump(base, "first");
        FixDump second = new FixDump(base, "second");
        assertEquals(base, first.getFullName());
        assertEquals(base + ".1", second.getFullName());
        second.getOutputStream().close();
        assertEquals(base + ".1", new FixDump(base, "third").getFullName());
    }
}
