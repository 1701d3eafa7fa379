/*
 * Runnable that holds a KeyCommandQueue reference and whose run method does nothing.
 */
package com.elvovia.phone.control;

class IdleTask implements Runnable {

  final KeyCommandQueue queue;

  IdleTask(KeyCommandQueue queue) {
    this.queue = queue;
  }

  public void run() {}
}
