package com.fenvetro.fix.literals;

import com.fenvetro.fix.FixLiteral;
import com.fenvetro.fix.FixTag;

/**
 * The <code>FixUserStatus</code> class represents all enumerated 
 * user status values for FIX Username (UserResponse) messages.
 */
public class FixUserStatus extends FixLiteral {
    /**
     * Private so that the constants below are the only values. Codes start at "1"; there is no
     * "0". The display name of USER_NOT_RECOGNISED is spelled "UserNotRecognized".
     */
    private FixUserStatus(String name, String fix_code) {
        super(FixTag.USER_STATUS, name, fix_code);
    }

    /** User status code - Logged In */
    public static final FixUserStatus LOGGED_IN = new FixUserStatus("LoggedIn", "1");

    /** User status code - Not Logged In */
    public static final FixUserStatus NOT_LOGGED_IN = new FixUserStatus("NotLoggedIn", "2");

    /** User status code - User Not Recognised */
    public static final FixUserStatus USER_NOT_RECOGNISED = new FixUserStatus("UserNotRecognized", "3");

    /** User status code - Password Incorrect */
    public static final FixUserStatus PASSWORD_INCORRECT = new FixUserStatus("PasswordIncorrect", "4");

    /** User status code - Password Changed */
    public static final FixUserStatus PASSWORD_CHANGED = new FixUserStatus("PasswordChanged", "5");

    /** User status code - Other */
    public static final FixUserStatus OTHER = new FixUserStatus("Other", "6");
}
