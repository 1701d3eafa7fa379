package com.elvovia.phone.data;

/**
 * Process-wide data holder; App keeps one instance in App.appData.
 */
public class AppData {
}
