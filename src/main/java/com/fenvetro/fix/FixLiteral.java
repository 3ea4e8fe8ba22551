/*
 * Base class for enumerated FIX field values. Each literal registers itself on construction in a
 * global registry keyed by its tag (and any alternative tags), indexed both by wire code and by
 * lowercase name. findByFixCode and findByFixName look literals up there. The static initializer
 * loads every known literal class by name so their constants exist before any lookup, and
 * initialize loads further classes the same way. Registering a code or name a second time within a
 * tag makes the constructor throw.
 */
package com.fenvetro.fix;

import com.fenvetro.enumerable.Enumerable;
import com.fenvetro.util.LongHashMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all Fix literal enumerables.
 */
public class FixLiteral extends Enumerable<FixLiteral> {

  // Public API

  public static final String class_version = "$Id: FixLiteral.java,v 1.7 2009-05-19 12:07:44 bkowalski Exp $";

  public String fixCode() {
    return fix_code;
  }

  public FixTag tag() {
    return tag;
  }

  public String alternativeCode(int index) {
    // Throws NullPointerException when the literal was built without alternative codes, and
    // ArrayIndexOutOfBoundsException for an index outside the array.
    return alternatives[index];
  }

  public static FixLiteral findByFixCode(final FixTag tag, final String fix_code) {
    final TagRegistry registry;
    // The shared map is locked only to fetch the tag's registry; the lookup itself then runs under
    // that registry's own lock.
    synchronized (literals) {
      registry = (TagRegistry)literals.get(tag.ordinal());
    }
    // Null means no literal has ever been registered for this tag; an unknown code inside a known
    // tag also returns null.
    if (null == registry)
      return null;
    return registry.findByCode(fix_code);
  }

  public static FixLiteral findByFixName(FixTag tag, String fix_name) {
    final TagRegistry registry;
    synchronized (literals) {
      registry = (TagRegistry)literals.get(tag.ordinal());
    }
    if (null == registry)
      return null;
    // Names are stored lowercased, so "BUY" and "buy" find the same literal.
    return registry.findByName(fix_name);
  }

  public static void initialize(String[] class_names) {
    // Loading a class runs its static initializer, which builds its constants and so registers
    // them. The first missing name throws, and classes loaded before it stay registered.
    for (int i = 0; i < class_names.length; i++) {
      try {
        Class.forName(class_names[i]);
      } catch (ClassNotFoundException e) {
        throw new IllegalArgumentException("Cannot find class: " + class_names[i]);
      }
    }
  }

  // Internal

  protected FixLiteral(FixTag tag, String name, String fix_code) {
    this(tag, name, fix_code, null, null);
  }

  /**
   * this is registered while still being constructed, so a duplicate code or name fails the
   * constructor. With tag T, code "1", alternative codes {"A"} and alternative tags {U}, the codes
   * "1" and "A" and the name become findable under both T and U.
   */
  protected FixLiteral(final FixTag tag, String name, String fix_code, FixTag[] alternative_tags, String[] alternative_codes) {
    super(name);
    this.fix_code = fix_code;
    this.tag = tag;
    this.alternatives = alternative_codes;
    register(tag, fix_code, alternative_codes, name, this);
    if (null != alternative_tags)
      for (int i = alternative_tags.length; --i >= 0;)
        register(alternative_tags[i], fix_code, alternative_codes, name, this);
  }

  protected Class getUniquenessClass() {
    Class result = getClass();

    // climb up to the direct subclass of FixLiteral
    Class parent;
    // Walks up the superclass chain until the parent is FixLiteral, so an instance of a subclass
    // of a literal type reports that literal type rather than its own runtime class.
    while ((parent = result.getSuperclass()) != FixLiteral.class && parent != null)
      result = parent;

    return result;
  }

  protected static void register(final FixTag tag, final String fix_code, final String[] alternative_codes, String fix_name, FixLiteral literal) {
    TagRegistry registry;
    synchronized (literals) {
      // The registry for a tag is created lazily inside the map lock, so threads registering the
      // first literal of a tag share one registry; filling it happens outside that lock.
      registry = (TagRegistry)literals.get(tag.ordinal());
      if (null == registry)
        literals.put(tag.ordinal(), registry = new TagRegistry());
    }
    registry.register(fix_code, alternative_codes, fix_name, literal);
  }

  private final String fix_code;
  private final String[] alternatives;
  private final FixTag tag;

  /**
   * Keyed by tag ordinal, each entry is a TagRegistry, hence the casts on get. It is declared
   * before the static block, so it already exists when the literal classes loaded there register
   * their constants.
   */
  private static final LongHashMap literals = new LongHashMap();

  private static class TagRegistry {
    public TagRegistry() {
    }

    public void register(String fix_code, String[] alternative_codes, String fix_name, FixLiteral literal) {
      // The name and all codes of one literal are added under a single hold of the registry's
      // lock.
      synchronized (this) {
        register(index_by_name, fix_name.toLowerCase(), literal);
        register(index_by_code, fix_code, literal);
        if (null != alternative_codes)
          for (int i = alternative_codes.length; --i >= 0;)
            register(index_by_code, alternative_codes[i], literal);
      }
    }

    public FixLiteral findByName(String fix_name) {
      synchronized (this) {
        return (FixLiteral)index_by_name.get(fix_name.toLowerCase());
      }
    }

    public FixLiteral findByCode(String fix_code) {
      synchronized (this) {
        return (FixLiteral)index_by_code.get(fix_code);
      }
    }

    private void register(Map index, String key, FixLiteral literal) {
      // A duplicate key throws and leaves the existing entry in place; the message names the key
      // and the tag.
      if (index.containsKey(key))
        throw new IllegalArgumentException(key + " is already registered for " + literal.tag());
      index.put(key, literal);
    }

    private Map/*String, FixLiteral*/ index_by_code = new HashMap();
    private Map/*String, FixLiteral*/ index_by_name = new HashMap();
  }

  static {
    // Loading each literal class here constructs and registers its constants while FixLiteral
    // itself is still initializing. If any class is missing, the stack trace is printed and
    // IllegalStateException makes FixLiteral's initialization fail.
    try {
      Class.forName("com.fenvetro.fix.FixMessageType");
      Class.forName("com.fenvetro.fix.literals.FixApplicationQueueAction");
      Class.forName("com.fenvetro.fix.literals.FixBookingType");
      Class.forName("com.fenvetro.fix.literals.FixBusinessRejectReason");
      Class.forName("com.fenvetro.fix.literals.FixCancelRejectReason");
      Class.forName("com.fenvetro.fix.literals.FixCancelRejectResponseTo");
      Class.forName("com.fenvetro.fix.literals.FixCollateralStatus");
      Class.forName("com.fenvetro.fix.literals.FixCurrency");
      Class.forName("com.fenvetro.fix.literals.FixCustomerOrFirm");
      Class.forName("com.fenvetro.fix.literals.FixDiscretionInstructions");
      Class.forName("com.fenvetro.fix.literals.FixDKReason");
      Class.forName("com.fenvetro.fix.literals.FixExecRestatementReason");
      Class.forName("com.fenvetro.fix.literals.FixExecType");
      Class.forName("com.fenvetro.fix.literals.FixExecutionInstructions");
      Class.forName("com.fenvetro.fix.literals.FixHandlingInstruction");
      Class.forName("com.fenvetro.fix.literals.FixIOITransType");
      Class.forName("com.fenvetro.fix.literals.FixLastReportRequested");
      Class.forName("com.fenvetro.fix.literals.FixLiquidityIndicator");
      Class.forName("com.fenvetro.fix.literals.FixMarketDataEntryType");
      Class.forName("com.fenvetro.fix.literals.FixMarketDepth");
      Class.forName("com.fenvetro.fix.literals.FixMassStatusRequestType");
      Class.forName("com.fenvetro.fix.literals.FixMDRequestRejectReason");
      Class.forName("com.fenvetro.fix.literals.FixMDUpdateAction");
      Class.forName("com.fenvetro.fix.literals.FixMultilegReportType");
      Class.forName("com.fenvetro.fix.literals.FixNoSides");
      Class.forName("com.fenvetro.fix.literals.FixOrderCapacity");
      Class.forName("com.fenvetro.fix.literals.FixOrderSide");
      Class.forName("com.fenvetro.fix.literals.FixOrderStatus");
      Class.forName("com.fenvetro.fix.literals.FixOrderType");
      Class.forName("com.fenvetro.fix.literals.FixPartyRole");
      Class.forName("com.fenvetro.fix.literals.FixPartySubIDType");
      Class.forName("com.fenvetro.fix.literals.FixPositionEffect");
      Class.forName("com.fenvetro.fix.literals.FixPositionRequestResult");
      Class.forName("com.fenvetro.fix.literals.FixPreviouslyReported");
      Class.forName("com.fenvetro.fix.literals.FixProduct");
      Class.forName("com.fenvetro.fix.literals.FixPutCall");
      Class.forName("com.fenvetro.fix.literals.FixQuoteCancelType");
      Class.forName("com.fenvetro.fix.literals.FixQuoteRequestRejectReason");
      Class.forName("com.fenvetro.fix.literals.FixQuoteResponseLevel");
      Class.forName("com.fenvetro.fix.literals.FixQuoteResponseType");
      Class.forName("com.fenvetro.fix.literals.FixQuoteStatus");
      Class.forName("com.fenvetro.fix.literals.FixRejectReason");
      Class.forName("com.fenvetro.fix.literals.FixSecurityExchange");
      Class.forName("com.fenvetro.fix.literals.FixSecurityIDSource");
      Class.forName("com.fenvetro.fix.literals.FixSecurityListRequestType");
      Class.forName("com.fenvetro.fix.literals.FixSecurityRequestResult");
      Class.forName("com.fenvetro.fix.literals.FixSecurityRequestType");
      Class.forName("com.fenvetro.fix.literals.FixSecurityResponseType");
      Class.forName("com.fenvetro.fix.literals.FixSecurityType");
      Class.forName("com.fenvetro.fix.literals.FixSettlementType");
      Class.forName("com.fenvetro.fix.literals.FixSolicitedFlag");
      Class.forName("com.fenvetro.fix.literals.FixSubscriptionRequestType");
      Class.forName("com.fenvetro.fix.literals.FixTargetStrategy");
      Class.forName("com.fenvetro.fix.literals.FixTickDirection");
      Class.forName("com.fenvetro.fix.literals.FixTradSesStatus");
      Class.forName("com.fenvetro.fix.literals.FixTradeRequestResult");
      Class.forName("com.fenvetro.fix.literals.FixTradeRequestStatus");
      Class.forName("com.fenvetro.fix.literals.FixTransactionType");
      Class.forName("com.fenvetro.fix.literals.FixTTL");
      Class.forName("com.fenvetro.fix.literals.FixUserStatus");
      Class.forName("com.fenvetro.fix.literals.FixSessionRejectReason");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new IllegalStateException("Literals package is not available");
    }
  }

}
