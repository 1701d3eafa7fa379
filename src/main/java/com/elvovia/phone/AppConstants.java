/*
 * Empty final class with no members and no behaviour.
 */
package com.elvovia.phone;

public final class AppConstants {
}
