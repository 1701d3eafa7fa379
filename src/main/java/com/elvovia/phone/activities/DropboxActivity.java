/*
 * Lets the user pick a file with the Dropbox Chooser, copies its bytes into a remotefiles folder
 * on external storage and opens the local file browser. onCreate inflates the layout, creates the
 * chooser, wires the chooser button and launches the chooser at once. The pick comes back through
 * onActivityResult under DBX_CHOOSER_REQUEST. The saved file's MIME type decides which
 * content-directory media filter is written to the default shared preferences before
 * LocalFilesMain starts. Separately, the picked path is wrapped in an ImageItem and either sent
 * directly or handed to a RendererSelectRunnable on the UI thread, depending on
 * App.upnpController.d().
 */
package com.elvovia.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;

import com.dropbox.chooser.android.DbxChooser;
import com.elvovia.phone.App;
import com.elvovia.phone.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.ImageItem;
import org.seamless.util.MimeType;

public class DropboxActivity extends ControlActivity {
	/**
	 * Request code that onActivityResult matches to find the chooser's answer; every other code is
	 * passed to super.
	 */
	final static int DBX_CHOOSER_REQUEST = 11;

	DbxChooser chooser;
	private Button chooserButton;

	private void setUpChooser() {
		initChooser();
		launchChooser();
	}

	private void launchChooser() {
		// FILE_CONTENT asks the chooser for the file's contents, so the result link's path is read
		// below as a local file with FileInputStream.
		chooser.forResultType(DbxChooser.ResultType.FILE_CONTENT).launch(this,
				DBX_CHOOSER_REQUEST);
	}

	private void initChooser() {
		this.chooser = new DbxChooser("YOUR_DROPBOX_APP_KEY");

		this.chooserButton = (Button) findViewById(R.id.chooser_button);
		this.chooserButton.setOnClickListener(new DropboxChooserClickListener(this));
	}

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Any setup exception is only printed, so the activity stays open even when the chooser
        // did not launch.
        try {
        	setContentView(R.layout.activity_dropbox);
        	setUpChooser();
        	
        	App.upnpController.a(this);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.upnpController.b();
		App.upnpController.c().c().onServiceDisconnected(null);
	}

	@Override
	public void onResume(){
		Log.v(LOG_TAG, "Resume activity");
		super.onResume();	
	}

	@Override
	public void onPause(){
		Log.v(LOG_TAG, "Pause activity");
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == DBX_CHOOSER_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				DbxChooser.Result result = new DbxChooser.Result(data);
				Log.d("main", "Link to selected file: " + result.getLink());

				ImageView thumbnail = (ImageView) findViewById(R.id.chooser_image);
				// Loads the chooser's icon into the thumbnail off the main thread.
				new ImageLoadTask(this, thumbnail).execute(result.getIcon()
						.toString());

				try {
					 // Save the contents into a file.

					File sdCard = Environment.getExternalStorageDirectory();
					String dirPath = sdCard.getAbsolutePath() + "/remotefiles";
					File dir = new File(dirPath);
					// mkdirs creates the folder when missing; its result is not checked, so a
					// failure only shows when FileOutputStream opens the target and throws.
					dir.mkdirs();
					File file = new File(
							Environment.getExternalStorageDirectory() + "/remotefiles",
							result.getName());

					// try-with-resources closes both streams even when the copy throws; a file of
					// the same name already in the folder is overwritten.
					try (InputStream in = new FileInputStream(result.getLink().getPath());
							OutputStream out = new FileOutputStream(file)) {
						// Transfer bytes from in to out
						byte[] buf = new byte[1024];
						int len;
						// read returns -1 at end of stream; only len bytes of each 1024-byte chunk
						// are written, so a final short read of 300 bytes writes 300 bytes.
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
					}
					

					String savedFilePath = Environment.getExternalStorageDirectory() + "/remotefiles/"
							+ result.getName();
					// The type comes from the extension alone, e.g. clip.mp4 gives video/mp4 and
					// enables only the video filter; an unknown extension gives an empty string,
					// no branch matches and the stored filters stay as they were.
					if (getMimeType(savedFilePath).contains("video")) {
						saveFilters(true, false, false);
					}
					if (getMimeType(savedFilePath).contains("audio")) {
						saveFilters(false, false, true);
					}
					if (getMimeType(savedFilePath).contains("image")) {
						saveFilters(false, true, false);
					}
					
					// finish follows startActivity so back from LocalFilesMain does not return
					// here; if the copy throws, both are skipped and this activity stays open.
					startActivity(new Intent(this, LocalFilesMain.class));
					
					this.finish();
					

				} catch (Exception ex) {
					ex.printStackTrace();
					Log.d(LOG_TAG, "Error saving file to device");
				}
				
				// Runs whether or not the copy succeeded, and also after finish was called above.
				try {

					Res res = new Res(new MimeType(), 840000L, result.getLink().getPath());
					res.setResolution(1200,1600);
					ImageItem item = new ImageItem("123", "456", "Image789","creator", res);
					dispatchItem(new org.droidupnp.model.cling.a.g(item));

				} catch (Exception e) {
					e.printStackTrace();
				}
				


			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void dispatchItem(org.droidupnp.model.b.a.c_2 item) {
		// A non-null d() leads to sending at once; otherwise the item is handed to a runnable
		// posted on the UI thread.
		if (App.upnpController.d() != null) {
			sendItem(item);
		} else {
			if (this != null) {
				runOnUiThread(new RendererSelectRunnable(this, item));
			}
		}
	}

	void sendItem(org.droidupnp.model.b.a.c_2 item) {
		App.upnpFactory.a(App.upnpFactory.a()).a(item);
	}
	

	/**
	 * All three flags are written on every call, so exactly one media kind ends up enabled and the
	 * other two off; apply saves asynchronously.
	 */
	private void saveFilters(boolean video, boolean image, boolean audio) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(App.getInstance());
		SharedPreferences.Editor edit = sharedPref.edit();
		
		edit.putBoolean("pref_contentDirectoryService_video", video);
		edit.putBoolean("pref_contentDirectoryService_image", image);
		edit.putBoolean("pref_contentDirectoryService_audio", audio);
		edit.apply();
	}

	/**
	 * getMimeTypeFromExtension returns null for unknown extensions; that null becomes an empty
	 * string so callers can call contains without a null check.
	 */
	public static String getMimeType(String url) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String type = null;
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type != null ? type: "";
	}
	
}
