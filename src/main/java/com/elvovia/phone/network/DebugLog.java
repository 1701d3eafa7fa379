/*
 * Prints an exception's stack trace unless logging is switched off or the exception is null.
 */
package com.elvovia.phone.network;

public class DebugLog {
	private static String tag = DebugLog.class.getSimpleName();
	private static boolean enabled = true;
	private static String lastMessage = null;
	
	public static void logException(Exception e) {
		if (!enabled) return;
		if (e == null) return;
		
		e.printStackTrace();
		
	}

}
