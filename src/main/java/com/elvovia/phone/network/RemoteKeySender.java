/*
 * Checks a key and, when it is usable, starts a KeySendTask thread for it; results arrive on the
 * public static handler.
 */
package com.elvovia.phone.network;

import android.os.Handler;
import android.os.Message;

public class RemoteKeySender {
	static final String tag = RemoteKeySender.class.getSimpleName();
	public static Handler handler = null;
	
	private static boolean isNonEmpty(String key, String ip, int port){
		// A null key, an empty one, or the text "null" in any case counts as empty.
		if (key == null || key.equalsIgnoreCase("null") || key.equalsIgnoreCase(""))
			return false;
		return true;
	}
	
	public static void sendKey(String function, String key, String ip, int port) {
		if (!isNonEmpty(key, ip, port) && handler != null){
			Message fail = new Message();
			fail.what = 103;
			handler.sendMessage(fail);
		}
		else{
			new Thread(new KeySendTask(ip, port, function, key)).start();
		}
	}
}
