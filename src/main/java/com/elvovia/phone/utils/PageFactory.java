/*
 * Pairs each of three remote pages with its layout resource and the controller built on it: each
 * get method returns a layout id, and each create method passes the given page view, argument
 * bundle and owning fragment to a new controller. The keyboard page is paired with MouseController
 * rather than a page class of its own.
 */
package com.elvovia.phone.utils;

import android.os.Bundle;
import android.view.View;

import com.elvovia.phone.R;
import com.elvovia.phone.fragments.BaseFragment;
import com.elvovia.phone.e.BaseController;
import com.elvovia.phone.e.ChannelAmrSouthPage;
import com.elvovia.phone.e.DirectionAmrSouthPage;
import com.elvovia.phone.e.MouseController;

public class PageFactory {
	
	public static int getChannelAmrSouthLayout() {
		return R.layout.page_channel_amr_south;
	}
	
	public static BaseController createChannelAmrSouthPage(View page, Bundle args, BaseFragment fragment) {
		return new ChannelAmrSouthPage(page, args, fragment);
	}
	
	public static int getDirectionAmrSouthLayout() {
		return R.layout.page_direction_amr_south;
	}
	
	public static BaseController createDirectionAmrSouthPage(View page, Bundle args, BaseFragment fragment) {
		return new DirectionAmrSouthPage(page, args, fragment);
	}
	
	public static int getKeyboardLayout() {
		return R.layout.page_keyboard;
	}
	
	public static BaseController createKeyboardPage(View page, Bundle args, BaseFragment fragment) {
		return new MouseController(page, args, fragment);
	}
	

}
