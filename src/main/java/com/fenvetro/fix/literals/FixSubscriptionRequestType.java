package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixSubscriptionRequestType</code> class represents all enumerated values for Subscription Request Type field of FIX message.
 */
public class FixSubscriptionRequestType extends FixLiteral {
    /**
     * Private so that the three constants below are the only instances. Each is bound to the
     * Subscription Request Type tag and carries its code as sent on the wire.
     */
    private FixSubscriptionRequestType(String name, String fix_code) {
        super(FixTag.SUBSCRIPTION_REQUEST_TYPE, name, fix_code);
    }

    /** Subscription Request Type code - Snapshot */
    public static final FixSubscriptionRequestType SNAPSHOT = new FixSubscriptionRequestType("Snapshot", "0");
    
    /** Subscription Request Type code - Subscribe */
    public static final FixSubscriptionRequestType SUBSCRIBE = new FixSubscriptionRequestType("Subscribe", "1");
    
    /** Subscription Request Type code - Unsubscribe */
    public static final FixSubscriptionRequestType UNSUBSCRIBE = new FixSubscriptionRequestType("Unsubscribe", "2");

}
