/*
 * Collects picture paths in the shared list Bimp.tempSelectBitmap. Each picture comes from the
 * gallery picker, is copied into the app's private pictures folder, and is shown in a grid whose
 * last cell adds another picture. The send button passes either those paths or the existing work's
 * id, picture and intro to AddCoverPictureActivity. The shared list and the Bimp.max counter
 * persist across screens and are cleared only when the registered instance is destroyed, so any
 * other user of Bimp sees them until then.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.poho.util.Bimp;
import com.torrilix.activity.poho.util.ImageItem;
import com.torrilix.activity.poho.util.PublicWay;
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传作品: the designer picks the pictures of a new work (Bimp.tempSelectBitmap, at most
 * PublicWay.num), then AddCoverPictureActivity takes the cover, title and text and uploads them
 * (and closes this screen). With flag "change" (from MyShowPictureActivity) it shows the work's
 * picture and goes on to edit that work.
 */
public class MyAddPitureActivity extends Activity {

	/**
	 * Holds the latest instance so other screens can finish it; onDestroy compares against it
	 * before clearing the shared selection.
	 */
	public static Activity myAddPitureActivity;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private Dialog dialog;
	/**
	 * These are filled only in change mode, from the extras "work_id", "picIntro" and "Img";
	 * otherwise they stay null and are never read.
	 */
	private String work_id, picIntro, Img;
	/**
	 * Decides both the grid shape (one fixed cell versus picks plus an add cell) and what the send
	 * button forwards.
	 */
	private boolean change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_add_piture);
		myAddPitureActivity = this;
		Bundle extras = getIntent().getExtras();
		// Missing extras or any flag other than "change" gives add mode.
		change = extras != null && "change".equals(extras.getString("flag"));
		if (change) {
			work_id = extras.getString("work_id");
			picIntro = extras.getString("picIntro");
			Img = extras.getString("Img");
			((TextView) findViewById(R.id.title)).setText("修改作品");
		}
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add cell sits right after the picks, so with 3 pictures it is position 3; in
				// change mode there is no add cell and taps do nothing.
				if (!change && position == Bimp.tempSelectBitmap.size()) {
					setDialogView();
				}
			}
		});
		findViewById(R.id.activity_selectimg_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (change) {
					bundle.putString("where", "change");
					bundle.putString("Pro_img", Img);
					bundle.putString("title", picIntro);
					bundle.putString("id", work_id);
				} else if (Bimp.tempSelectBitmap.size() == 0) {
					Toast.makeText(MyAddPitureActivity.this, "请选择图片！", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The paths are copied into a plain array in list order, so the next screen
					// receives them in the order they were picked.
					String[] pathArry = new String[Bimp.tempSelectBitmap.size()];
					for (int i = 0; i < pathArry.length; i++) {
						pathArry[i] = Bimp.tempSelectBitmap.get(i).imagePath;
					}
					bundle.putString("where", "addpic");
					bundle.putStringArray("pathArry", pathArry);
				}
				Intent intent = new Intent(MyAddPitureActivity.this, AddCoverPictureActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 选择图片
	private void setDialogView() {
		// The dialog is kept in a field so the button handlers can dismiss it before acting.
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.picture_select_dialog);
		dialog.show();
		dialog.findViewById(R.id.relativeLayout2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 1 is the only one onActivityResult accepts.
				startActivityForResult(intent, 1);
			}
		});
		dialog.findViewById(R.id.relativeLayout1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Keeps a copy of the picked picture in the app's pictures folder, for the upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a cancel, or no data all leave the list unchanged.
		if (requestCode != 1 || resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		try {
			// The whole picture is buffered in memory, then written once into private storage, so
			// later steps use a file path rather than the content URI.
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Bimp.max numbers the copies: the first pick is work_pic0.jpg, then max becomes 1, so
			// the next pick is work_pic1.jpg and no file is overwritten during one session.
			String name = "work_pic" + Bimp.max + ".jpg";
			SDCardUtils.saveDataIntoSDCardPrivate(out.toByteArray(), this, Environment.DIRECTORY_PICTURES, name);
			ImageItem item = new ImageItem();
			item.imagePath = SDCardUtils.getPrivatePath(this, Environment.DIRECTORY_PICTURES) + "/" + name;
			Bimp.tempSelectBitmap.add(item);
			// The counter rises only after the copy has been added; an IOException above skips
			// both steps.
			Bimp.max++;
			adapter.notifyDataSetChanged();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The picks end with the screen: uploaded, or given up. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference; only the instance still
		// registered clears the shared picks and the counter.
		if (myAddPitureActivity == this) {
			myAddPitureActivity = null;
			Bimp.tempSelectBitmap.clear();
			Bimp.max = 0;
		}
	}

	/** The picked pictures, then an add cell while fewer than PublicWay.num are picked. */
	class GridAdapter extends BaseAdapter {
		private BitmapUtils utils = new BitmapUtils(MyAddPitureActivity.this);

		@Override
		public int getCount() {
			if (change) {
				return 1;
			}
			int size = Bimp.tempSelectBitmap.size();
			// If PublicWay.num were 9, then 3 picks give 4 cells (the last one is the add cell)
			// and 9 picks give 9 cells with no add cell.
			return size < PublicWay.num ? size + 1 : size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MyAddPitureActivity.this).inflate(R.layout.item_published_grida, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			View addtv = convertView.findViewById(R.id.addtv);
			// The view is recycled, so visibility and the picture are reset on every call,
			// including clearing the image for the add cell.
			boolean add = !change && position == Bimp.tempSelectBitmap.size();
			addtv.setVisibility(add ? View.VISIBLE : View.GONE);
			if (change) {
				utils.display(image, Img);
			} else if (!add) {
				utils.display(image, "file://" + Bimp.tempSelectBitmap.get(position).imagePath);
			} else {
				image.setImageDrawable(null);
			}
			return convertView;
		}
	}
}
