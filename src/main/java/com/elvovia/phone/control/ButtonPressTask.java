package com.elvovia.phone.control;

import android.util.Log;

import com.elvovia.phone.network.RemoteKeySender;

class ButtonPressTask implements Runnable {

  final KeyCommandQueue queue;

  final String host;

  final int port;

  ButtonPressTask(KeyCommandQueue queue, String host, int port) {
    this.queue = queue;
    this.host = host;
    this.port = port;
  }

  public void run() {
    // Each pending click sends one left button-down. The count drops before the send, so a failed
    // send is logged and dropped.
    while (queue.pendingClicks.get() > 0) {
      try {
        queue.pendingClicks.decrementAndGet();
        RemoteKeySender.sendKey(RemoteCommands.buttonDown,RemoteCommands.leftDown,host,port);
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("SendKeyManager", e.toString());
      }
    }
  }
}
