// Stand-in for the UPnP library's content directory browser (the original is not served by any
// registry): the phone's own media by kind (from MediaStore), or the content directories found
// on the network, browsed by ContentDirectory SOAP; a tapped media item is played on the
// selected TV.
package org.droidupnp.view;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.elvovia.phone.App;

import org.droidupnp.a.b.Http;
import org.droidupnp.a.b.a_2;
import org.droidupnp.model.b.p;
import org.fourthline.cling.support.model.PersonWithRole;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;
import org.xmlpull.v1.XmlPullParser;

public class ContentDirectoryFragment extends ListFragment implements a_2.DeviceListener {

	private static final String TAG = "ContentDirectory";
	private static final String VIDEO = "video";
	private static final String IMAGE = "image";
	private static final String AUDIO = "audio";
	/** Port of the phone's media server, as in the URLs the app builds. */
	private static final int MEDIA_PORT = 8192;
	private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";

	/** A container of a content directory: its object id and title. */
	private static final class Container {
		final String id;
		final String title;

		Container(String id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	/**
	 * What each row stands for: a kind (folder), a media item, a content directory or one of its
	 * containers.
	 */
	private final List<Object> entries = new ArrayList<Object>();
	private ArrayAdapter<String> adapter;
	private boolean network;
	/** The open folder's kind; null at the top level. */
	private String folder;
	/** The content directory being browsed; null at the list of content directories. */
	private p server;
	/** The object ids from the server's root ("0") down to the open container. */
	private final List<String> path = new ArrayList<String>();
	/** Bumped on each load: a browse answer for an older one is dropped. */
	private int loads;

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
		if (network && server != null) {
			path.remove(path.size() - 1);
			if (path.isEmpty()) {
				server = null;
			}
			load();
			return false;
		}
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
		if (network && server == null) {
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
			server = (p) entry;
			path.add("0");
			load();
		} else if (entry instanceof Container) {
			path.add(((Container) entry).id);
			load();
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
			server = null;
			path.clear();
		}

		loads++;
		List<Object> rows = new ArrayList<Object>();
		List<String> labels = new ArrayList<String>();
		int checked = -1;
		if (network && server != null) {
			browse(server.getContentDirectoryControlUrl(), path.get(path.size() - 1));
		} else if (network) {
			a_2 controller = App.upnpController;
			if (controller != null) {
				p selected = controller.getContentDirectory();
				for (p device : controller.getContentDirectories()) {
					if (device.a(selected)) {
						checked = rows.size();
					}
					rows.add(device);
					labels.add(device.getFriendlyName());
				}
			}
		} else if (folder == null) {
			String[] kinds = { VIDEO, IMAGE, AUDIO };
			int[] names = { com.elvovia.phone.R.string.videos, com.elvovia.phone.R.string.pictures,
					com.elvovia.phone.R.string.music };
			for (int i = 0; i < kinds.length; i++) {
				if (prefs.getBoolean("pref_contentDirectoryService_" + kinds[i], true)) {
					rows.add(kinds[i]);
					labels.add(getString(names[i]));
				}
			}
		} else {
			for (org.droidupnp.model.cling.a.c_2 item : query(folder)) {
				rows.add(item);
				labels.add(item.getTitle());
			}
		}
		show(rows, labels, checked);
	}

	private void show(List<Object> rows, List<String> labels, int checked) {
		boolean servers = network && server == null;
		entries.clear();
		entries.addAll(rows);
		adapter.clear();
		adapter.addAll(labels);
		adapter.notifyDataSetChanged();
		ListView list = getListView();
		list.setChoiceMode(servers ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		list.clearChoices();
		if (checked >= 0) {
			list.setItemChecked(checked, true);
		}
		try {
			setEmptyText(servers ? "Searching for media servers..." : "No media");
		} catch (IllegalStateException e) {
			// a custom list layout without the standard empty view
		}
	}

	/**
	 * Lists the children of a content directory's object on a new thread, and shows them unless
	 * another load came first.
	 */
	private void browse(final String control, final String id) {
		final int load = loads;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Object> rows = new ArrayList<Object>();
				final List<String> labels = new ArrayList<String>();
				try {
					children(control, id, rows, labels);
				} catch (Exception e) {
					Log.w(TAG, "Browse " + id + " failed: " + e);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (load == loads && adapter != null && getActivity() != null) {
							show(rows, labels, -1);
						}
					}
				});
			}
		}, "upnp-browse").start();
	}

	/** Browses an object's direct children: containers and items from the DIDL-Lite result. */
	private static void children(String control, String id, List<Object> rows, List<String> labels) throws Exception {
		Http.Response response = Http.postSoap(control, CONTENT_DIRECTORY, "Browse", "<ObjectID>"
				+ Http.escape(id)
				+ "</ObjectID><BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter><StartingIndex>0</StartingIndex>"
				+ "<RequestedCount>0</RequestedCount><SortCriteria></SortCriteria>");
		if (response.status != 200) {
			throw new IOException("HTTP " + response.status);
		}
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(response.body));
		String didl = "";
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && local(parser.getName()).equals("Result")) {
				didl = parser.nextText();
				break;
			}
		}
		if (didl.trim().length() == 0) {
			return;
		}
		parser = Xml.newPullParser();
		parser.setInput(new StringReader(didl));
		String objectId = null;
		String parentId = null;
		String title = null;
		String protocolInfo = null;
		String size = null;
		String url = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = local(parser.getName());
				if (name.equals("container") || name.equals("item")) {
					objectId = parser.getAttributeValue(null, "id");
					parentId = parser.getAttributeValue(null, "parentID");
					title = null;
					url = null;
				} else if (name.equals("title")) {
					title = parser.nextText();
				} else if (name.equals("res") && url == null) {
					protocolInfo = parser.getAttributeValue(null, "protocolInfo");
					size = parser.getAttributeValue(null, "size");
					url = parser.nextText().trim();
				}
			} else if (event == XmlPullParser.END_TAG) {
				String name = local(parser.getName());
				if (name.equals("container") && objectId != null) {
					rows.add(new Container(objectId, title));
					labels.add(title);
				} else if (name.equals("item") && url != null) {
					String[] info = protocolInfo == null ? new String[0] : protocolInfo.split(":");
					String[] mime = info.length > 2 ? info[2].split("/", 2) : new String[0];
					Res res = new Res(mime.length == 2 ? new MimeType(mime[0], mime[1]) : null,
							size == null ? null : Long.valueOf(size), url);
					rows.add(new org.droidupnp.model.cling.a.c_2(new Item(objectId, parentId, title, "", res) {
					}));
					labels.add(title);
				}
			}
		}
	}

	private static String local(String name) {
		return name.substring(name.indexOf(':') + 1);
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
