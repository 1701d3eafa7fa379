/*
 * Drains KeyCommandQueue's key list oldest first on the looper thread. Each entry is sent as a
 * keydown command to the stored host and port.
 */
package com.elvovia.phone.control;

import android.util.Log;

import com.elvovia.phone.network.RemoteKeySender;

class KeyDownTask implements Runnable {

  final KeyCommandQueue queue;

  final String host;

  final int port;

  KeyDownTask(KeyCommandQueue queue, String host, int port) {
    this.queue = queue;
    this.host = host;
    this.port = port;
  }

  public void run() {

    while (queue.keyQueue.size() > 0) {
      try {
        // The key is logged and removed before sending, so an exception from the send loses that
        // key and the loop moves on to the next one.
        String keyToSend = queue.keyQueue.get(0);
        Log.i("SendKeyManager", "key is:" + keyToSend);
        queue.keyQueue.remove(0);
        RemoteKeySender.sendKey(RemoteCommands.keyDown,keyToSend,host,port);
      } catch (Exception e) {
        Log.e("SendKeyManager", e.toString());
      }
    }
  }
}
