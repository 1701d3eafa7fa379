/*
 * Drains KeyCommandQueue's drag list oldest first on the queue's looper thread. Each entry is sent
 * as a drag command to the stored host and port.
 */
package com.elvovia.phone.control;

import android.util.Log;

import com.elvovia.phone.network.RemoteKeySender;

class DragTask implements Runnable {

  final KeyCommandQueue queue;

  final String host;

  final int port;

  DragTask(KeyCommandQueue queue, String host, int port) {
    this.queue = queue;
    this.host = host;
    this.port = port;
  }

  public void run() {
    while (queue.dragQueue.size() > 0) {
      try  {
        // Each entry is removed before the send, so a failing send is logged and the entry is
        // dropped rather than retried.
        String dragAction = queue.dragQueue.get(0);
        queue.dragQueue.remove(0);
        RemoteKeySender.sendKey(RemoteCommands.drag,dragAction,host,port);
        Log.i("SendKeyManager", "key is:" + dragAction);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("SendKeyManager", e.toString());
      }
    }
  }
}
