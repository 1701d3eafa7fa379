/*
 * Downloads an image from a URL off the UI thread and shows it: doInBackground opens the URL and
 * decodes the stream, and onPostExecute sets the result on the ImageView given to the constructor.
 */
package com.elvovia.phone.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask
{
	ImageView imageView;
	final DropboxActivity activity;

	@Override
	protected Object doInBackground(Object params[])
	{
		return downloadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showBitmap((Bitmap)result);
	}

	public ImageLoadTask(DropboxActivity dropboxActivity, ImageView imageView)
	{
		activity = dropboxActivity;
		this.imageView = imageView;
	}

	protected Bitmap downloadBitmap(String... urls)
	{
		Bitmap bitmap = null;

		String url = urls[0];
		try
		{
			// try-with-resources closes the stream after decoding, also when decoding throws.
			try (InputStream stream = (new URL(url)).openStream())
			{
				bitmap = BitmapFactory.decodeStream(stream);
			}
		}
		catch (Exception exception)
		{
			// Any failure, such as a malformed URL or a network error, is logged and leaves bitmap
			// null, and that null is still passed to the image view.
			Log.e("Error", String.valueOf(exception.getMessage()));
			exception.printStackTrace();
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap)
	{
		imageView.setImageBitmap(bitmap);
	}
}
