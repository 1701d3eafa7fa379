// Stand-in for the UPnP library's TV chooser dialog (the original is not served by any
// registry): lists the TVs found; a pick selects one, then runs the given callback.
package org.droidupnp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidupnp.DrawerFragment;
import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;

public class w extends DialogFragment implements a_2.DeviceListener {

	private final List<p> renderers = new ArrayList<p>();
	private ArrayAdapter<String> adapter;
	private Callable<?> callback;

	/** Runs {@code callback} (on the main thread) after a TV is picked. */
	public void a(Callable<?> callback) {
		this.callback = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		return new AlertDialog.Builder(getActivity())
				.setTitle(com.elvovia.phone.R.string.settings_select_device)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pick(which);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller != null) {
			controller.addDeviceListener(this);
			onDevicesChanged();
			if (renderers.isEmpty()) {
				controller.c().a();
			}
		}
	}

	@Override
	public void onStop() {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller != null) {
			controller.removeDeviceListener(this);
		}
		super.onStop();
	}

	@Override
	public void onDevicesChanged() {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (adapter == null || controller == null) {
			return;
		}
		DrawerFragment.show(controller, renderers, adapter);
	}

	private void pick(int position) {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller == null || position < 0 || position >= renderers.size()) {
			return;
		}
		controller.join(renderers.get(position));
		Callable<?> cb = callback;
		if (cb != null) {
			try {
				cb.call();
			} catch (Exception e) {
				Log.w("RendererDialog", "Callback failed", e);
			}
		}
	}
}
