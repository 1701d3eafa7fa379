/*
 * Drains KeyCommandQueue's scroll list oldest first on the looper thread. Each "[pos]" entry built
 * by RemoteController is sent as a scroll command to the stored host and port.
 */
package com.elvovia.phone.control;

import android.util.Log;

import com.elvovia.phone.network.RemoteKeySender;

class ScrollTask implements Runnable {

  final KeyCommandQueue queue;

  final String host;

  final int port;

  ScrollTask(KeyCommandQueue queue, String host, int port) {
    this.queue = queue;
    this.host = host;
    this.port = port;
  }

  public void run() {
    while (queue.scrollQueue.size() > 0) {
      try  {
        // The entry is taken and removed before the send, so an exception logs and drops that
        // entry, and the loop continues with the next one.
        String scrollAction = queue.scrollQueue.get(0);
        queue.scrollQueue.remove(0);
        RemoteKeySender.sendKey(RemoteCommands.scroll,scrollAction,host,port);
        Log.i("SendKeyManager", "key is:" + scrollAction);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("SendKeyManager", e.toString());
      }
    }
  }
}
