/*
 * Lists the device's videos, newest first, from MediaStore in a cursor-backed list showing titles.
 * A tap broadcasts the chosen row's id, path and MIME type under the "Video.action" action and
 * closes the screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The videos on the device; the one picked goes back to MyAddVideoActivity by the "Video.action"
 * broadcast (its path, type and media id).
 */
public class MyVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_video);
		// The projection order fixes the indexes used below: 0 id, 1 data path, 2 MIME type, 3
		// title.
		final Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.TITLE },
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		ListView lv = (ListView) findViewById(R.id.lv);
		// Cursor adapters need a column named _id, which MediaStore.Video.Media._ID provides
		// through the projection.
		lv.setAdapter(new SimpleCursorAdapter(this, R.layout.hop_job_item, cursor,
				new String[] { MediaStore.Video.Media.TITLE }, new int[] { R.id.adapter_text }, 0));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One cursor row per list position, so moving to the tapped position selects that
				// video's row.
				cursor.moveToPosition(position);
				Intent intent = new Intent("Video.action");
				intent.putExtra("id", cursor.getString(0));
				intent.putExtra("path", cursor.getString(1));
				intent.putExtra("type", cursor.getString(2));
				sendBroadcast(intent);
				finish();
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
