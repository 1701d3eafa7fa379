/*
 * Decides at start whether to show the introduction pager or go straight to MainActivity, based on
 * RemotePreferences.getIntroFlag. When shown, the pager pages through the three intro layouts, a
 * CustomIndicator is sized to the page count, and page changes go to an IntroPageChangeListener
 * that holds this activity.
 */
package com.elvovia.phone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.elvovia.phone.R;
import com.elvovia.phone.adapters.PagerHost;
import com.elvovia.phone.adapters.TutorialPagerAdapter;
import com.elvovia.phone.custom.CustomIndicator;
import com.elvovia.phone.utils.RemotePreferences;

import java.util.ArrayList;

/**
 * Shows support sequence (introduction) for remote controller.
 * Relies on {@link TutorialPagerAdapter} for the page views.
 */
public class IntroActivity extends BaseActivity implements PagerHost {

	CustomIndicator indicator;
	private TutorialPagerAdapter pagerAdapter;
	private ViewPager pager;
	private int[] pageLayouts = {
			R.layout.page_intro_0,
			R.layout.page_intro_1,
			R.layout.page_intro_2,
	};
	/**
	 * Derived from the layouts array, so adding a layout also updates the indicator count.
	 */
	int pageCount = pageLayouts.length;
	ArrayList<Integer> visitedPages = new ArrayList<Integer>(3);
	int lastPage = -1;
	int scrollState;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        getSupportActionBar().hide();
        initialize();
	}

	private void initialize() {
		boolean showIntro = RemotePreferences.getIntroFlag();
		if(showIntro){
			setUpTutorial();
		}else{
			openMain();
		}
	}

	private void setUpTutorial() {
		findViews();
		initPager();
		
	}

	/**
	 * finish removes the intro from the back stack, so back from MainActivity does not return
	 * here.
	 */
	final void openMain(){
		startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}
	
	private void bindAdapter() {	
		 pagerAdapter = new TutorialPagerAdapter(this, pageLayouts);
		 pager.setAdapter(pagerAdapter);
	}
	
	private void initPager() {
		bindAdapter();
	}
	
	private void findViews() {
	    	indicator = (CustomIndicator) findViewById(R.id.indicator);
			indicator.setCount(pageCount);
	    	
	    	pager = (ViewPager) findViewById(R.id.pager);
			pager.setOnPageChangeListener(pageChangeListener);
		}
	
	
	 /**
	  * Field initializers run before onCreate, so the listener exists when findViews attaches it
	  * to the pager.
	  */
	 private ViewPager.OnPageChangeListener pageChangeListener = new IntroPageChangeListener(this);

}
