/*
 * Session storage that keeps nothing: the store methods drop messages, the log stream throws every
 * byte away, and shouldReset always asks for a reset. The sequence ID is the millisecond time of
 * construction or of the last storeReset.
 */
package com.fenvetro.fix;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * In-memory Fix storage.
 */
public class FixInMemorySession extends AbstractPersistentSession {

  // Public API

  public static final String class_version = "$Id: FixInMemorySession.java,v 1.1 2008-12-26 13:34:58 asmith Exp $";

  protected void storeOutboundMessage(FixMessage message) {
    // do nothing
  }

  protected void storeInboundMessage(FixMessage message) {
    // do nothing
  }

  protected void storeExpiredMessage(FixMessage message) {
    // do nothing
  }

  protected void storeReset() {
    sequence_id = System.currentTimeMillis();
  }

  public String getSequenceId() {
    return String.valueOf(sequence_id);
  }

  public DataOutputStream getLog() {
    return log;
  }

  public boolean shouldReset() {
    return true;
  }

  // Internal

  private long sequence_id = System.currentTimeMillis();
  /**
   * The anonymous stream's write ignores each byte, so anything sent to getLog is lost without
   * error.
   */
  private final DataOutputStream log = new DataOutputStream(new OutputStream() {
    public void write(int b) throws IOException {
      // ignore
    }
  });

}
