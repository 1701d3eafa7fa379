/*
 * Empty interface; TutorialPagerAdapter casts its context to it.
 */
package com.elvovia.phone.adapters;

public interface PagerHost {
}
