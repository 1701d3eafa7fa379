// Stand-in for the UPnP library's drawer fragment (the original is not served by any registry):
// the list of TVs (renderers) found on the network; a tap picks one.
package org.droidupnp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;

public class DrawerFragment extends Fragment implements a_2.DeviceListener {

	private final List<p> renderers = new ArrayList<p>();
	private ArrayAdapter<String> adapter;
	private ListView list;
	private DrawerLayout drawer;
	private View drawerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
				new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(position);
			}
		});
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller != null) {
			controller.addDeviceListener(this);
		}
		onDevicesChanged();
	}

	@Override
	public void onDestroyView() {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller != null) {
			controller.removeDeviceListener(this);
		}
		list = null;
		adapter = null;
		super.onDestroyView();
	}

	/** Sets the fragment up inside {@code drawer}; {@code fragmentId} is this fragment's view. */
	public void a(int fragmentId, DrawerLayout drawer) {
		this.drawer = drawer;
		this.drawerView = getActivity() == null ? null : getActivity().findViewById(fragmentId);
	}

	/** Starts a discovery round. */
	public void a() {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller != null) {
			controller.c().a();
		}
	}

	/** Shows the TVs found, the selected one checked. */
	@Override
	public void onDevicesChanged() {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (list == null || controller == null) {
			return;
		}
		show(controller, renderers, adapter);
		list.clearChoices();
		p selected = controller.d();
		for (int i = 0; i < renderers.size(); i++) {
			if (renderers.get(i).a(selected)) {
				list.setItemChecked(i, true);
			}
		}
	}

	/** Puts the TVs found in {@code renderers} and their names in {@code adapter}. */
	public static void show(a_2 controller, List<p> renderers, ArrayAdapter<String> adapter) {
		renderers.clear();
		renderers.addAll(controller.getRenderers());
		List<String> names = new ArrayList<String>();
		for (p device : renderers) {
			names.add(device.getFriendlyName());
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();
	}

	private void pick(int position) {
		a_2 controller = com.elvovia.phone.App.upnpController;
		if (controller == null || position < 0 || position >= renderers.size()) {
			return;
		}
		controller.join(renderers.get(position));
		if (drawer != null && drawerView != null) {
			try {
				drawer.closeDrawer(drawerView);
			} catch (IllegalArgumentException e) {
				// the view is not a drawer: nothing to close
			}
		}
	}
}
