/*
 * Forwards every message it receives to RemoteController's static uiHandler, which is set by the
 * latest initialize call.
 */
package com.elvovia.phone.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RelayHandler extends Handler {

  final RemoteController controller;

  RelayHandler(RemoteController controller) {
    this.controller = controller;
  }


  public void handleMessage(Message msg) {
    Log.i(RemoteController.tag, "handleMessage");
    Log.i(RemoteController.tag, "--------------handleMessage.what" + msg.what);
    // A fresh Message is built because the received one is recycled by its looper after
    // handleMessage returns and cannot be sent again while in use.
    Message message = new Message();
    message.what = msg.what;
    message.obj = msg.obj;
    RemoteController.uiHandler.sendMessage(message);
  }
}
