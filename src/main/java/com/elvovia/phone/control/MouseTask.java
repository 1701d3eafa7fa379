/*
 * Drains KeyCommandQueue's mouse list oldest first on the looper thread. Each "[x][y]" entry built
 * by RemoteController is sent as a mouse command.
 */
package com.elvovia.phone.control;

import android.util.Log;

import com.elvovia.phone.network.RemoteKeySender;

class MouseTask implements Runnable {

  final KeyCommandQueue queue;

  final String host;

  final int port;

  MouseTask(KeyCommandQueue queue, String host, int port) {
    this.queue = queue;
    this.host = host;
    this.port = port;
  }

  public void run() {
    while (queue.mouseQueue.size() > 0) {
      try {
        // Removal happens before the send, so a failed send drops the entry after logging. The
        // loop ends once the list is empty.
        String mouseAction = queue.mouseQueue.get(0);
        queue.mouseQueue.remove(0);
        RemoteKeySender.sendKey(RemoteCommands.mouse,mouseAction,host,port);
        Log.i("SendKeyManager", "key is:" + mouseAction);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("SendKeyManager", e.toString());
      }
    }
  }
}
