/*
 * Adapter that draws each MenuItem as an image button and sends a click, through
 * MenuItemClickListener, either to a warning dialog or to openItem. openItem maps the item's
 * Section to a screen: REMOTE starts RemoteActivity; VIDEOS, MUSIC and PICTURES write content
 * filter preferences and open LocalFilesMain; RED writes filters and opens NetworkFilesMain;
 * DROP_BOX sets a flag and launches the Dropbox chooser on MainActivity. The device state flags
 * are changed only through the setters.
 */
package com.elvovia.phone.adapters;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.elvovia.phone.App;
import com.elvovia.phone.R;
import com.elvovia.phone.activities.LocalFilesMain;
import com.elvovia.phone.activities.MainActivity;
import com.elvovia.phone.activities.NetworkFilesMain;
import com.elvovia.phone.activities.RemoteActivity;
import com.elvovia.phone.menu.MenuItem;
import com.elvovia.phone.menu.Section;

import java.util.List;

/**
 * The deviceFound, disconnected and compatible flags start false. MenuItemClickListener reads them to
 * choose between opening an item and showing a dialog.
 */
public class MainMenuAdapter extends ArrayAdapter<MenuItem> {

    /**
     * Cast to Activity, and for DROP_BOX to MainActivity, in openItem, so it must be the hosting
     * activity or those casts throw.
     */
    Context context;

    private FragmentManager fragmentManager;

    boolean deviceFound;
    boolean disconnected;
    boolean compatible;

    public MainMenuAdapter(Context context, List<MenuItem> items,
                           FragmentManager fragmentManager) {
        super(context, 0, items);
        this.context = context;
        this.fragmentManager = fragmentManager;
        deviceFound = false;
        compatible = false;
        disconnected = false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem rowItem = getItem(position);
        MenuItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.main_menu_item, parent, false);
            holder = new MenuItemHolder(this);

            holder.button = (ImageButton) convertView.findViewById(R.id.main_menu_item_button);

            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        // The item's icon id is a drawable resource id.
        holder.button.setImageDrawable(getContext().getResources().getDrawable(rowItem.getIconRes()));
        holder.button.setOnClickListener(new MenuItemClickListener(this, rowItem));

        return convertView;
    }


    /**
     * A section matching none of the cases below does nothing.
     */
    void openItem(MenuItem item) {

        if (Section.REMOTE.equals(item.getSection())) {
            Intent intent = new Intent(getContext(),
                    RemoteActivity.class);
            getContext().startActivity(intent);
        } else if (Section.VIDEOS.equals(item.getSection())) {
            // The filter flags are written before the activity starts; request code 128 is shared
            // by the three local media sections and the network section, so their results cannot
            // be told apart by code alone.
            saveFilterPrefs(true,false,false,false);
            Intent intent = new Intent(getContext(),
                    LocalFilesMain.class);
            ((Activity) context).startActivityForResult(intent, 128);
        }else if (Section.MUSIC.equals(item.getSection())) {
            saveFilterPrefs(false,false,true,false);
            Intent intent = new Intent(getContext(),
                    LocalFilesMain.class);
            ((Activity) context).startActivityForResult(intent, 128);
        }else if (Section.PICTURES.equals(item.getSection())) {
            saveFilterPrefs(false,true,false,false);
            Intent intent = new Intent(getContext(),
                    LocalFilesMain.class);
            ((Activity) context).startActivityForResult(intent, 128);
        }else if (Section.DROP_BOX.equals(item.getSection())) {
            MainActivity mainActivity = (MainActivity) context;
            // The pending flag and the chooser launch are both static on MainActivity; the flag is
            // set before the launch.
            MainActivity.dropboxPending = true;
            MainActivity.launchDropboxChooser();
        }else if (Section.RED.equals(item.getSection())) {
            // The network browser enables video, image and audio together, with the Dropbox audio
            // flag off.
            saveFilterPrefs(true,true, true, false);
            Intent intent = new Intent(getContext(),
                    NetworkFilesMain.class);
            ((Activity)context).startActivityForResult(intent, 128);
        }
    }

    /**
     * Writes the four content filter flags to the default shared preferences; apply updates memory
     * at once and writes to disk in the background. A Dropbox audio request forces audio on:
     * (false, false, false, true) stores video false, image false, audio true and dropbox true.
     */
    public void saveFilterPrefs(boolean video, boolean image, boolean audio, boolean audioDBox){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        if(audioDBox) audio = true;
        editor.putBoolean("pref_contentDirectoryService_video",video);
        editor.putBoolean("pref_contentDirectoryService_image",image);
        editor.putBoolean("pref_contentDirectoryService_audio",audio);
        editor.putBoolean("pref_contentDirectoryService_audio_dropbox", audioDBox);
        editor.apply();

    }

    /**
     * The setters do not redraw anything; they only change what the next click checks.
     */
    public void setDeviceFound(boolean deviceFound) {
        this.deviceFound = deviceFound;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

    public boolean isDisconnected(){
        return disconnected;
    }
}
