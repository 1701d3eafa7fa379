/*
 * Turns a Dropbox file Uri into a media item using the result held by the owning
 * DropboxSaveRunnable. It then hands the item to MainActivity, or shows a no-media toast when none
 * could be built.
 */
package com.elvovia.phone.activities;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.phone.R;
import com.elvovia.phone.utils.DropboxMediaHelper;

class DropboxItemRunnable implements Runnable {

    final DropboxSaveRunnable task;

    final Uri uri;

    DropboxItemRunnable(DropboxSaveRunnable task, Uri uri) {
      this.task = task;
      this.uri = uri;
    }

    public void run() {
      Log.v(MainActivity.logTag, "Creating dropbox item");
      // A null result gets exactly one more attempt with the same arguments before the item is
      // treated as missing.
      org.droidupnp.model.b.a.c_2 item = DropboxMediaHelper.toMediaItem(task.activity.getApplication(), task.result, this.uri);
      if (item == null) {
        Log.v(MainActivity.logTag, "Retrying dropbox item");
        item = DropboxMediaHelper.toMediaItem(task.activity.getApplication(), task.result, this.uri);
      }

      if (item == null) {
        Toast.makeText(task.activity.getApplication(), R.string.no_media_error, Toast.LENGTH_SHORT).show();
      } else {
        task.activity.sendDropboxItem(item);
      }

      // This runs after either branch, so the progress indicator is hidden whether or not an item
      // was produced.
      task.activity.hideDropboxProgress();
    }
  }
