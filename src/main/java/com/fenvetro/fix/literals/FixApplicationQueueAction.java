/*
 * Defines the fixed set of values for the application queue action tag. Each constant pairs a
 * display name with its wire code and binds both to FixTag.APPLICATION_QUEUE_ACTION through the
 * FixLiteral constructor.
 */
package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * Enumeration of possible values of FIX application queue action tag.
 */
public class FixApplicationQueueAction extends FixLiteral {
  /**
   * Private, so the four constants below are the only instances, with codes "0" to "3".
   */
  private FixApplicationQueueAction(String name, String fix_code) {
    super(FixTag.APPLICATION_QUEUE_ACTION, name, fix_code);
  }

  public static final FixApplicationQueueAction NO_ACTION = new FixApplicationQueueAction("NoAction", "0");
  public static final FixApplicationQueueAction QUEUE_FLUSHED = new FixApplicationQueueAction("QueueFlushed", "1");
  public static final FixApplicationQueueAction OVERLAY_LAST = new FixApplicationQueueAction("OverlayLast", "2");
  public static final FixApplicationQueueAction END_SESSION = new FixApplicationQueueAction("EndSession", "3");
}
