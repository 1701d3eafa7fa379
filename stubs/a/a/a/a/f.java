// Stand-in for the crash reporter's entry point (the original is not served by any registry):
// it takes the kits to start and reports nothing anywhere.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {

	private f() {
	}

	/**
	 * Starts crash reporting with the given kits. This stand-in only logs how many kits were
	 * given; nothing is collected or sent.
	 */
	public static void a(Context context, com.a.a.h... kits) {
		Log.v("CrashReporter", "Crash reporting disabled (" + (kits == null ? 0 : kits.length) + " kit(s))");
	}
}
