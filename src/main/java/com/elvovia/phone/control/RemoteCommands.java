/*
 * Command names and arguments passed to RemoteKeySender.sendKey. Each drain task sends keydown,
 * mouse, buttondown, drag or scroll as its command name. leftDown is the click argument, and begin
 * and end travel through the drag queue as drag arguments.
 */
package com.elvovia.phone.control;

public class RemoteCommands {
  public static String keyDown = "keydown";
  public static String mouse = "mouse";
  public static String buttonDown = "buttondown";
  public static String drag = "drag";
  public static String scroll = "scroll";
  public static String leftDown = "leftdown";
  public static String mouseUp = "mouseup";
  public static String mouseDown = "mousedown";
  public static String mouseLeft = "mouseleft";
  public static String mouseRight = "mouserigh";
  public static String zoomIn = "zoomin";
  public static String zoomOut = "zoomout";
  public static String begin = "begin";
  public static String end = "end";
}
