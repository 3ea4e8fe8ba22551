/*
 * Lets a listener say whether a session should reset and be told when it has.
 */
package com.fenvetro.fix;

public interface SessionListener {

    boolean shouldReset();

    void sessionReset();

}
