/*
 * Runs a thread that reads messages from a FixInput and passes them to consumer threads through a
 * shared queue. Each read result is queued as an event: a message, null for end of stream, or the
 * exception the read threw, and the last two end the thread. Consumers call getMessage or
 * peekMessage, which wait up to a timeout and turn the head event into a returned message or a
 * thrown exception through checkEvent. finish sets the stop flag, closes the input and waits a
 * bounded time for the thread to end.
 */
package com.fenvetro.fix.toolkit;

import com.fenvetro.fix.FixFormatException;
import com.fenvetro.fix.FixMessage;

import java.io.EOFException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class FixReceiver extends Thread {

    public static final String class_version = "$Id: FixReceiver.java,v 1.1 2008-12-26 13:34:58 devuser Exp $";

    private final FixInput input;
    private final List queue;
    private final Logger log = Logger.getLogger(FixReceiver.class);
    private long last_received_time;
    private volatile boolean stopped = false;


    public FixReceiver(FixInput input) {
	super("FIX Receiver");
	this.input = input;
	queue = new LinkedList();
        last_received_time = System.currentTimeMillis();
    }


	public void run() {
		try {
			while (!interrupted()) {
				if (stopped)
					break;
				Object message;
				try {
					// Try get next message from data source,
					message = input.readMessage();
				} catch (Exception e) {
					// Report about abnormal termination-of-sort.
					if (stopped)
						break;
					// A failed read while not stopping is queued as the event itself and reaches
					// the consumer through checkEvent.
					message = e;
				}
				synchronized (queue) {
					last_received_time = System.currentTimeMillis();
					// Remember message to in-queue.
					queue.add(message);
					// Notify a waiting party about the fact.
					queue.notify();
					// Check done.
					if (message == null)
						break; // Graceful end-of-stream.
					if (message instanceof Throwable)
						break; // Abnormal end of stream.
				}
			}
		} finally {
			// Notify that it is terminating.
			synchronized (queue) {
				// Wakes a consumer still waiting so it returns without waiting out its whole
				// timeout.
				queue.notify();
			}
			log.info("receiver stopped");
		}
	}

  public void finish(long termination_timeout) {
    if (stopped) return;
    stopped = true;

    // Wake up receiver thread, interrupting input reading
    input.close();

    //Wait till it stopps
    try {
      join(termination_timeout);
    } catch (InterruptedException e) {
      // Ignore it here.
    }

    // Report if it did not stop in time.
    if (isAlive()) {
      log.debug("receiver not finished");
    }
  }

  public void finish() {
    finish(1000); // 1 second
  }

  public FixMessage getMessage(long millis) throws IOException, FixFormatException, InterruptedException {
      synchronized (queue) {
        // Waits once; if the queue is still empty after that, the result is null, not an
        // exception.
        if (queue.size() == 0)
          queue.wait(millis);
        if (queue.size() == 0)
          return null;
        Object event = queue.remove(0);
        return checkEvent(event);
      }
  }

  public FixMessage peekMessage(long millis) throws IOException, FixFormatException, InterruptedException {
      synchronized (queue) {
        if (queue.size() == 0)
          queue.wait(millis);
        if (queue.size() == 0)
          return null;
        // The event stays queued, so after end of stream or a read error every peek throws again.
        Object event = queue.get(0);
        return checkEvent(event);
      }
  }

  public long getLastReceivedTime() {
      synchronized (queue) {
        return last_received_time;
      }
  }

  /**
   * Null becomes EOFException; IOException and FixFormatException are rethrown as they are, and
   * any other exception is wrapped in RuntimeException.
   */
  private static FixMessage checkEvent(Object event) throws IOException, FixFormatException  {
    if (event == null)
      throw new EOFException("No more messages");
    if (event instanceof FixMessage)
      return (FixMessage)event;
    try {
        throw (Exception)event;
    } catch (IOException e) {
        throw e;
    } catch (FixFormatException e) {
        throw e;
    } catch (Exception e) {
      throw new RuntimeException("Unexpected exception: ", e);
    }
  }

}
