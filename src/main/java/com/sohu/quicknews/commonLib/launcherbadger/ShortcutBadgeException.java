package com.sohu.quicknews.commonLib.launcherbadger;

/**
 * Thrown when something went wrong while trying to set the shortcut badge.
 */
public class ShortcutBadgeException extends Exception {
	
	public ShortcutBadgeException(String message) {
		super(message);
	}


	/**
	 * Keeps the underlying exception as the cause for stack traces.
	 */
	public ShortcutBadgeException(String message, Exception cause) {
		super(message, cause);
	}
}
