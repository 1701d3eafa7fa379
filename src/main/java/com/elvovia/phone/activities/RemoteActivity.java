/*
 * Works as a remote control: a ViewPager of repeating page groups (channel, direction, keyboard),
 * an indicator in the header sized to one group, and a hidden text field that captures typing.
 * onCreate builds the views, and the pager starts in the middle of 300 groups, so the user can
 * swipe a long way in either direction. Hardware digits and arrows are taken in dispatchKeyEvent
 * and sent through sendKey or queueKey. On a keyboard page the soft keyboard is opened after a
 * short delay through inputHandler, and the ping-failed receiver is active only while the activity
 * is resumed.
 */
package com.elvovia.phone.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvovia.phone.R;
import com.elvovia.phone.adapters.FragmentPagesAdapter;
import com.elvovia.phone.custom.CustomIndicator;
import com.elvovia.phone.dialogs.AboutDialog;
import com.elvovia.phone.fragments.DirectionFragment;
import com.elvovia.phone.fragments.ChannelFragment;
import com.elvovia.phone.fragments.KeyboardFragment;
import com.elvovia.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteActivity extends ControlActivity {

    private ViewPager pager;
    private FragmentPagesAdapter pagerAdapter;
    EditText softInput;
    CustomIndicator indicator;

    AboutDialog aboutDialog;
    private BroadcastReceiver pingFailedReceiver;

    /**
     * Holds the 900 page fragments (300 groups of 3) that the pager adapter reads.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Number of groups (100 * 3 = 300), not pages. Pages total groupCount * pagesPerGroup = 900.
     */
    private int groupCount = 100 * 3;
    /**
     * Must match the three fragments added per group in populateFragments; it is also the
     * indicator count and the divisor for page positions.
     */
    int pagesPerGroup = 3;

    private Handler inputHandler = new RemoteInputHandler(this);
    /**
     * Delay in milliseconds before the keyboard is shown on a keyboard page.
     */
    private int keyboardDelay = 100;

    private ViewPager.OnPageChangeListener pageChangeListener = new RemotePageChangeListener(this);
    String lastKeyText = null;
    int currentPage;

    private TextWatcher textWatcher = new RemoteTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);

        aboutDialog = new AboutDialog(this);

        pingFailedReceiver = new RemotePingFailedReceiver(this);

        setupViews();
    }

    private void showKeyboardOnKeyboardPage() {
        if (pager == null) return;
        // Only acts on the last page of a group, where index % 3 == 2 (e.g. 452, a
        // KeyboardFragment), and fires after keyboardDelay of 100 ms.
        if (!(pager.getCurrentItem() % pagesPerGroup == pagesPerGroup - 1)) return;
        inputHandler.postDelayed(new ShowKeyboardRunnable(this), keyboardDelay);
    }

    /**
     * setupIndicatorAndActionBar has to run first, because it looks up pager, which setupPager
     * then uses.
     */
    private void setupViews() {
        setupIndicatorAndActionBar();
        initPager();
        initUpnp();
        setupSoftInput();
    }

    private void setupPager() {
        pagerAdapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // Starts near the middle, on the first page of a group. 900 / 2 = 450 and 450 % 3 = 0, so
        // the start is item 450, a ChannelFragment. Because % binds before -, the result is always a
        // multiple of pagesPerGroup.
        pager.setCurrentItem(groupCount * pagesPerGroup / 2 - groupCount * pagesPerGroup / 2 % pagesPerGroup);
    }

    /**
     * The fragments must be populated before setupPager hands the list to the adapter.
     */
    private void initPager() {
        initUpnp();
        populateFragments();
        setupPager();
    }

    private void populateFragments() {
        // Each group is ordered Channel, Direction, Keyboard. The start item and showKeyboardOnKeyboardPage
        // rely on that order.
        for (int i = 0; i < groupCount; i++) {
            fragments.add(new ChannelFragment());
            fragments.add(new DirectionFragment());
            fragments.add(new KeyboardFragment());
        }
    }

    private void setupIndicatorAndActionBar() {
        pager = (ViewPager) findViewById(R.id.pager);
        // The page-change listener is attached before the adapter is set, so it also sees the jump
        // to the start item.
        pager.setOnPageChangeListener(pageChangeListener);

        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.actnbar_bgh_header_remote_control, null);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(headerView);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.app_background));
        getSupportActionBar().setElevation(5);

        indicator = (CustomIndicator) headerView.findViewById(R.id.indicator);
        // Shows positions within one group (3 dots), not across all 900 pages.
        indicator.setCount(pagesPerGroup);

        headerView.findViewById(R.id.bgh_logo).setOnClickListener(new RemoteMenuClickListener(this));
        headerView.findViewById(R.id.quit_btn).setOnClickListener(new RemoteCloseClickListener(this));
    }

    final void setCurrentPage(int page) {
        currentPage = page;
    }

    final void openKeyboard() {
        AppUtils.showKeyboard(this);
    }

    final void requestSoftInputReset() {
        Message msg = inputHandler.obtainMessage();
        // Delivered later on inputHandler's looper, not inside this call.
        msg.what = 11;
        msg.sendToTarget();
    }

    /**
     * The text is seeded and the cursor placed after the first character before the watcher is
     * attached, so the seeding does not trigger RemoteTextWatcher.
     */
    private void setupSoftInput() {
        softInput = (EditText) findViewById(R.id.txt_soft);
        softInput.setText("\u2163");
        softInput.setSelection(1);
        softInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The hidden text field holds the focus and would take the hardware arrows and digits, so
     * they go to onKeyDown first; other keys take their usual way.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // Key-up and other non-down actions of these keys are consumed by returning true, and only
        // ACTION_DOWN reaches onKeyDown. KEYCODE_DPAD_UP through KEYCODE_DPAD_RIGHT are
        // consecutive codes, so the range covers all four arrows.
        if ((code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9)
                || (code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT))
            return event.getAction() != KeyEvent.ACTION_DOWN || onKeyDown(code, event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Arrows go through queueKey and digits through sendKey, each only on ACTION_DOWN. Any
        // other key falls back to the superclass, and its result is returned. Digits and arrows
        // arrive here straight from dispatchKeyEvent.
        boolean handled = true;
        Log.e("onKeyDown", "key code:" + event.getKeyCode());
        switch (event.getKeyCode()) {
            //  Arrow Left
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                Log.e(LOG_TAG, "KEYCODE_DPAD_LEFT");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    queueKey("LEFT");
                }
                break;
            }
            // Arrow Up
            case KeyEvent.KEYCODE_DPAD_UP: {
                Log.e(LOG_TAG, "KEYCODE_DPAD_UP");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    queueKey("UP");
                }
                break;
            }
            // Arrow Right
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                Log.e(LOG_TAG, "KEYCODE_DPAD_RIGHT");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    queueKey("RIGHT");
                }
                break;
            }
            // Arrow Down
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                Log.e(LOG_TAG, "KEYCODE_DPAD_DOWN");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    queueKey("DOWN");
                }
                break;
            }
            //numbers
            case KeyEvent.KEYCODE_0: {
                Log.e(LOG_TAG, "KEYCODE_0");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("0");
                }
                break;
            }
            case KeyEvent.KEYCODE_1: {
                Log.e(LOG_TAG, "KEYCODE_1");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("1");
                }
                break;
            }
            case KeyEvent.KEYCODE_2: {
                Log.e(LOG_TAG, "KEYCODE_2");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("2");
                }
                break;
            }
            case KeyEvent.KEYCODE_3: {
                Log.e(LOG_TAG, "KEYCODE_3");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("3");
                }
                break;
            }
            case KeyEvent.KEYCODE_4: {
                Log.e(LOG_TAG, "KEYCODE_4");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("4");
                }
                break;
            }
            case KeyEvent.KEYCODE_5: {
                Log.e(LOG_TAG, "KEYCODE_5");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("5");
                }
                break;
            }
            case KeyEvent.KEYCODE_6: {
                Log.e(LOG_TAG, "KEYCODE_6");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("6");
                }
                break;
            }
            case KeyEvent.KEYCODE_7: {
                Log.e(LOG_TAG, "KEYCODE_7");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("7");
                }
                break;
            }
            case KeyEvent.KEYCODE_8: {
                Log.e(LOG_TAG, "KEYCODE_8");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("8");
                }
                break;
            }
            case KeyEvent.KEYCODE_9: {
                Log.e(LOG_TAG, "KEYCODE_9");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendKey("9");
                }
                break;
            }
            default:
                // Keys that are not digits or arrows reach this only through
                // super.dispatchKeyEvent.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while resumed and unregistered in onPause. showKeyboardOnKeyboardPage
        // rechecks the current page, so resuming on the last page of a group shows the keyboard again.
        registerReceiver(pingFailedReceiver, new IntentFilter(getString(R.string.action_ping_failed)));
        showKeyboardOnKeyboardPage();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Balances the registration in onResume.
        unregisterReceiver(pingFailedReceiver);
    }
}
