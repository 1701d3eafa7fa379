package com.elvovia.phone.f;

/**
 * Told by SsdpSearcher each time a search starts.
 */
public interface SearchListener {
	public void onStateChanged();
}
