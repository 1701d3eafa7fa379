/*
 * Buffers remote-control commands and sends them from a background looper. Each add method appends
 * to a synchronized list, or bumps a counter for clicks, then posts that list's drain task to this
 * Handler. The tasks run one after another on the looper thread, and each empties its list oldest
 * first. For example, three quick addKey calls post KeyDownTask three times: the first run sends
 * all three keys, and the next two runs find the list empty.
 */
package com.elvovia.phone.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KeyCommandQueue extends Handler {
  private String host;
  private int port;
  final AtomicInteger pendingClicks = new AtomicInteger();

  List<String> keyQueue;
  List<String> mouseQueue;
  List<String> dragQueue;
  List<String> scrollQueue;

  private Runnable dragTask;
  private Runnable mouseTask;
  private Runnable scrollTask;
  private Runnable keyDownTask;
  private Runnable idleTask;
  private Runnable buttonTask;
  private Runnable placeholderTask;

  public KeyCommandQueue(Looper looper, String host, int port) {
    super(looper);
    this.host = host;
    this.port = port;

    // The lists are synchronized because the add methods may run on the caller's thread while the
    // tasks remove entries on the looper thread.
    keyQueue = Collections.synchronizedList(new ArrayList<String>());
    mouseQueue = Collections.synchronizedList(new ArrayList<String>());
    dragQueue = Collections.synchronizedList(new ArrayList<String>());
    scrollQueue = Collections.synchronizedList(new ArrayList<String>());
    keyQueue = Collections.synchronizedList(new ArrayList<String>());

    idleTask = new IdleTask(this);

    placeholderTask = new PlaceholderTask(this);

    keyDownTask = new KeyDownTask(this, host, port);
    buttonTask = new ButtonPressTask(this, host, port);
    mouseTask = new MouseTask(this, host, port);
    dragTask = new DragTask(this, host, port);
    scrollTask = new ScrollTask(this, host, port);

  }

  /**
   * Work arrives only as posted Runnables, so no Message needs handling here.
   */
  public void handleMessage(Message msg) {}

  public void addDrag(String coord) {
    dragQueue.add(coord);
    this.post(dragTask);
  }

  public void addScroll(String scrollPos) {
    scrollQueue.add(scrollPos);
    this.post(scrollTask);
  }

  public void addMouse(String coord) {
    mouseQueue.add(coord);
    this.post(mouseTask);
  }

  public void pressButton() {
    pendingClicks.incrementAndGet();
    this.post(buttonTask);
  }

  public void addKey(String key) {
    keyQueue.add(key);
    this.post(keyDownTask);
  }

}
