// Stand-in for the UPnP library's content directory browser (the original is not served by any
// registry): the phone's own media by kind (from MediaStore), or the content directories found
// on the network; a tapped media item is played on the selected TV.
package org.droidupnp.view;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.elvovia.phone.App;

import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;
import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;

public class ContentDirectoryFragment extends ListFragment implements a_2.DeviceListener {

	private static final String TAG = "ContentDirectory";
	private static final String VIDEO = "video";
	private static final String IMAGE = "image";
	private static final String AUDIO = "audio";
	/** Port of the phone's media server, as in the URLs the app builds. */
	private static final int MEDIA_PORT = 8192;

	/** What each row stands for: a kind (folder), a media item or a content directory. */
	private final List<Object> entries = new ArrayList<Object>();
	private ArrayAdapter<String> adapter;
	private boolean network;
	/** The open folder's kind; null at the top level. */
	private String folder;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
				new ArrayList<String>());
		setListAdapter(adapter);
		a_2 controller = App.upnpController;
		if (controller != null) {
			controller.addDeviceListener(this);
		}
		load();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity may have changed the settings after the view was made.
		load();
	}

	@Override
	public void onDestroyView() {
		a_2 controller = App.upnpController;
		if (controller != null) {
			controller.removeDeviceListener(this);
		}
		adapter = null;
		super.onDestroyView();
	}

	/** Goes up one level: false when it did, true when already at the top. */
	public boolean b() {
		if (!network && folder != null) {
			folder = null;
			load();
			return false;
		}
		return true;
	}

	/** Reloads the current level. */
	public void c() {
		load();
	}

	@Override
	public void onDevicesChanged() {
		if (network) {
			load();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (position < 0 || position >= entries.size()) {
			return;
		}
		Object entry = entries.get(position);
		if (entry instanceof String) {
			folder = (String) entry;
			load();
		} else if (entry instanceof p) {
			a_2 controller = App.upnpController;
			if (controller != null) {
				controller.b((p) entry);
			}
		} else if (entry instanceof org.droidupnp.model.b.a.c_2) {
			play((org.droidupnp.model.b.a.c_2) entry);
		}
	}

	/** Plays {@code item} on the selected TV, asking for one first when none is selected. */
	private void play(final org.droidupnp.model.b.a.c_2 item) {
		a_2 controller = App.upnpController;
		if (controller == null || App.upnpFactory == null) {
			return;
		}
		if (controller.d() != null) {
			send(item);
		} else if (getActivity() != null) {
			w dialog = new w();
			dialog.a(new Callable<Void>() {
				@Override
				public Void call() {
					send(item);
					return null;
				}
			});
			dialog.show(getActivity().getFragmentManager(), "RendererDialog");
		}
	}

	private static void send(org.droidupnp.model.b.a.c_2 item) {
		App.upnpFactory.a(App.upnpFactory.a()).a(item);
	}

	private void load() {
		if (adapter == null || getActivity() == null) {
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean net = !prefs.getBoolean("pref_contentDirectoryJustLocal", false)
				&& prefs.getBoolean("pref_contentDirectoryNetwork", false);
		if (net != network) {
			network = net;
			folder = null;
		}

		entries.clear();
		List<String> labels = new ArrayList<String>();
		int checked = -1;
		if (network) {
			a_2 controller = App.upnpController;
			if (controller != null) {
				p selected = controller.getContentDirectory();
				for (p device : controller.getContentDirectories()) {
					if (device.a(selected)) {
						checked = entries.size();
					}
					entries.add(device);
					labels.add(device.getFriendlyName());
				}
			}
		} else if (folder == null) {
			String[] kinds = { VIDEO, IMAGE, AUDIO };
			int[] names = { com.elvovia.phone.R.string.videos, com.elvovia.phone.R.string.pictures,
					com.elvovia.phone.R.string.music };
			for (int i = 0; i < kinds.length; i++) {
				if (prefs.getBoolean("pref_contentDirectoryService_" + kinds[i], true)) {
					entries.add(kinds[i]);
					labels.add(getString(names[i]));
				}
			}
		} else {
			for (org.droidupnp.model.cling.a.c_2 item : query(folder)) {
				entries.add(item);
				labels.add(item.getTitle());
			}
		}

		adapter.clear();
		adapter.addAll(labels);
		adapter.notifyDataSetChanged();
		ListView list = getListView();
		list.setChoiceMode(network ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		list.clearChoices();
		if (checked >= 0) {
			list.setItemChecked(checked, true);
		}
		try {
			setEmptyText(network ? "Searching for media servers..." : "No media");
		} catch (IllegalStateException e) {
			// a custom list layout without the standard empty view
		}
	}

	/** The phone's media of one kind; empty when the provider is missing or the query fails. */
	private List<org.droidupnp.model.cling.a.c_2> query(String kind) {
		List<org.droidupnp.model.cling.a.c_2> items = new ArrayList<org.droidupnp.model.cling.a.c_2>();
		Cursor c = null;
		try {
			String host = App.getLocalAddress().getHostAddress() + ":" + MEDIA_PORT;
			ContentResolver resolver = getActivity().getContentResolver();
			Uri uri;
			String[] proj;
			if (VIDEO.equals(kind)) {
				uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				proj = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.DATA, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.MIME_TYPE,
						MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION };
			} else if (AUDIO.equals(kind)) {
				uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				proj = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.MIME_TYPE,
						MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM };
			} else {
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				proj = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
						"height", "width" };
			}
			c = resolver.query(uri, proj, null, null, MediaStore.MediaColumns.TITLE + " ASC");
			while (c != null && c.moveToNext()) {
				try {
					items.add(item(kind, c, host));
				} catch (Exception e) {
					Log.w(TAG, "Skipping a " + kind + " row: " + e);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "No " + kind + " media: " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	/** One MediaStore row as an item, built the way DropboxMediaHelper.toMediaItem builds one. */
	private static org.droidupnp.model.cling.a.c_2 item(String kind, Cursor c, String host) {
		String id = kind.substring(0, 1) + "-" + c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
		String title = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
		String path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
		long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
		String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
		int extensionPos = name.lastIndexOf('.');
		String extension = extensionPos >= 0 ? name.substring(extensionPos).toLowerCase() : "";
		if (title == null) {
			title = name;
		}
		int slash = mimeType.indexOf('/');
		Res res = new Res(new MimeType(mimeType.substring(0, slash), mimeType.substring(slash + 1)), size,
				"http://" + host + "/" + id + extension);
		if (VIDEO.equals(kind)) {
			String creator = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
			res.setDuration(duration(c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
			res.setResolution(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
			return new org.droidupnp.model.cling.a.h(new VideoItem(id, "", title, creator, res));
		} else if (AUDIO.equals(kind)) {
			String creator = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			String album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
			res.setDuration(duration(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))));
			return new org.droidupnp.model.cling.a.a_2(new MusicTrack(id, "", title, creator, album,
					new PersonWithRole(creator, "Performer"), res));
		} else {
			long height = c.getLong(c.getColumnIndexOrThrow("height"));
			long width = c.getLong(c.getColumnIndexOrThrow("width"));
			res.setResolution((int) width, (int) height);
			return new org.droidupnp.model.cling.a.g(new ImageItem(id, "", title, "", res));
		}
	}

	/** Milliseconds as H:M:S without zero padding, e.g. 3725000 gives "1:2:5". */
	private static String duration(long ms) {
		return ms / (1000 * 60 * 60) + ":" + (ms % (1000 * 60 * 60) / (1000 * 60)) + ":" + (ms % (1000 * 60) / 1000);
	}
}
