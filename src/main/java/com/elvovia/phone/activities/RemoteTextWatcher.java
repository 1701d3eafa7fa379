/*
 * Turns edits in the remote activity's soft input field into queued key names, comparing each new
 * text with the text saved just before the edit.
 */
package com.elvovia.phone.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RemoteTextWatcher implements TextWatcher {
	final RemoteActivity activity;

	RemoteTextWatcher(RemoteActivity remoteActivity) {
		activity = remoteActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String currentText = editable.toString();
		int lastLength = activity.lastKeyText.length() > 0 ? activity.lastKeyText
				.length() : 0;
		int currentLength = currentText.length();
		// Growth is taken as characters added at the end: going from "ab" to "ab c" queues SPACE
		// and then "c".
		if (currentLength > lastLength) {
			char[] arr = currentText.substring(lastLength, currentLength)
					.toCharArray();
			for (int i = 0; i < arr.length; i++) {
				String s = String.valueOf(arr[i]);
				if (!"".equals(s) && !"\u2163".equals(s)) {
					if (" ".equals(s)) {
						activity.queueKey("SPACE");
					} else if ("\r\n".equals(s) || "\n".equals(s)) {
						activity.queueKey("ENTER");
					} else {
						activity.queueKey(s);
					}
				}
			}
		} else {
			// Same length is sent as SPACE and shorter text as BACKSPACE, so deleting two
			// characters at once queues only one BACKSPACE.
			if (currentLength == lastLength) {
				activity.queueKey("SPACE");
			} else {
				activity.queueKey("BACKSPACE");
			}
		}

		if (editable.length() == 0)
			editable.append("\u2163");

		activity.requestSoftInputReset();
	}

	@Override
	public void beforeTextChanged(CharSequence currentText, int start, int count,
			int after) {
		activity.lastKeyText = currentText.toString();
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}
}
