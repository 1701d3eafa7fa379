/*
 * Runs one key send off the calling thread and reports the outcome to RemoteKeySender's shared
 * handler as a message code. The CommandSender status 0, 1, 2 or anything else becomes 104, 105,
 * 106 or 103, and an exception also becomes 103. With no handler set, the result is dropped.
 */
package com.elvovia.phone.network;

import android.os.Message;
import android.util.Log;

final class KeySendTask implements Runnable{
	final String ip;
	final int port;
	final String function;
	final String key; 
	
	KeySendTask(String ip, int port, String function, String key){
		this.ip = ip;
		this.port = port;
		this.function = function;
		this.key = key;
	}
	
	@Override
	public void run() {
		try{
			int messageID;
			Log.i(RemoteKeySender.tag, "sendkey:ip:" + ip + "port: " + port + " function:" + function + "---------key:" + key);
			int status = CommandSender.send(ip, port, function, key);
			// handler codes: 104 ok, 105 bad command, 106 rejected, 103 failure
			if (status == 0)
				messageID = 104;
			else if (status == 1)
				messageID = 105;
			else if (status == 2)
				messageID = 106;
			else
				messageID = 103;

			if (RemoteKeySender.handler != null) {
				Message message = new Message();
				message.what = messageID;
				RemoteKeySender.handler.sendMessage(message);
			}
		}
		catch (Exception e) {
			DebugLog.logException(e);
			if (RemoteKeySender.handler != null) {
				Message message = new Message();
				message.what = 103;
				RemoteKeySender.handler.sendMessage(message);
			}
		}
	}

}
