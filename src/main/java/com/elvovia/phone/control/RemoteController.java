/*
 * Front end for remote control. initialize records the UI handler and returns one shared instance.
 * connect starts a fresh looper thread and KeyCommandQueue for a host and port. The send methods
 * format their arguments into bracketed strings and queue them. Until the first connect, every
 * send method returns without doing anything.
 */
package com.elvovia.phone.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.elvovia.phone.App;
import com.elvovia.phone.network.RemoteKeySender;

/**
 * Implement this class as a singleton
 */
public class RemoteController {

  static final String tag = RemoteController.class.getSimpleName();

  private static RemoteController instance;

  private static Context appContext = App.getInstance();

  private Handler replyHandler;

  static Handler uiHandler;

  public static RemoteController initialize(Handler handler) {
    // The handler is replaced on every call, even when the instance already exists, so
    // RelayHandler forwards to the handler from the latest call.
    uiHandler = handler;

    if (instance == null) {
      instance = new RemoteController();
    }
    return instance;
  }


  /**
   * Each call ends the previous handler thread and starts a new one with a new command queue for
   * the given host and port.
   */
  public void connect(String host, int port) {
    this.host = host;
    this.port = port;
    connected = true;
    // The no-argument Handler constructor binds RelayHandler to the looper of the thread calling
    // connect, so that thread must have a looper.
    replyHandler = new RelayHandler(this);
    RemoteKeySender.handler = replyHandler;
    if (sender != null) sender.getLooper().quitSafely();
    HandlerThread thread = new HandlerThread("handler_play_thread");
    thread.start();
    sender = new KeyCommandQueue(thread.getLooper(), host, port);
  }


  private String host;
  private int port;
  private boolean connected = false;

  private KeyCommandQueue sender;
  public void begin() {
    if(!connected) return;

    sender.addDrag(RemoteCommands.begin);
  }

  public void end() {
    if(!connected) return;
    sender.addDrag(RemoteCommands.end);
  }

  public void sendDrag(String x, String y) {
    if(!connected) return;
    // For x "10" and y "20", the queued entry is "[10][20]".
    String coord = "[" + x + "][" + y + "]";
    sender.addDrag(coord);
  }

  public void sendKeyDown(String keycode) {
    if(!connected) return;
    sender.addKey(keycode);
  }

  public void sendButtonDown() {
    if(!connected) return;
    sender.pressButton();
  }

  public void sendMouse(String x, String y) {
    if(!connected) return;
    String coord = "[" + x + "][" + y + "]";

    sender.addMouse(coord);
  }

  public void sendScroll(String pos) {
    if(!connected) return;
    // For pos "50", the queued entry is "[50]".
    String percent = "[" + pos + "]";
    sender.addScroll(percent);
  }

}
