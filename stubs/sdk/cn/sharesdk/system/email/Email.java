/*
 * Stand-in for the share and sign-in SDK (not served here): the e-mail platform's name.
 */
package cn.sharesdk.system.email;

public class Email {

    public static final String NAME = "Email";
}
