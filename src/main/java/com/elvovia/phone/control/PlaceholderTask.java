/*
 * Runnable that keeps a KeyCommandQueue reference and whose run method is empty.
 */
package com.elvovia.phone.control;

class PlaceholderTask implements Runnable {

  final KeyCommandQueue queue;

  PlaceholderTask(KeyCommandQueue queue) {
    this.queue = queue;
  }

  public void run() {}

}
