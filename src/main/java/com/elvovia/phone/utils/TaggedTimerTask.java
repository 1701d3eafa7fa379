/*
 * A TimerTask holding a string tag that callers set and read through its accessors.
 */
package com.elvovia.phone.utils;

import java.util.TimerTask;

public class TaggedTimerTask extends TimerTask {
	
	private String tag;
	
	public TaggedTimerTask() {

	}
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void run() {
		
	}

}
