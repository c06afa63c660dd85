/*
 * Shows the bundled asset photos as square thumbnails in a grid, opens the content activity at a
 * tapped position, and offers "set as wallpaper" and "share" from a long-press context menu.
 * PhotoAdapter reads thumbnail names from one string array, and its view holders report taps back
 * through IndexListener. The context menu passes the adapter position as the item id and the
 * action as the group id. The wallpaper path runs through a storage permission check, then copies
 * the asset to the public pictures folder, resolves a MediaStore uri and offers an
 * ACTION_ATTACH_DATA chooser, with WallpaperManager.setStream as the last fallback. The
 * wallpaperPending flag is shared with a broadcast receiver that is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivorio.dev518376.app526564;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This activity displays the photo index.
 */
public class Gallery72221 extends MivorioActivity implements IndexListener {
	/**
	 * Computed once when the class loads and shared by every instance. It gates the wallpaper menu
	 * entry, the handling of group 1 and both wallpaper methods.
	 */
	private static boolean editEnabled = !ExternalIntents.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	/**
	 * A single static checker is shared across instances and used only by isParentReachable.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before a permission request, so onRequestPermissionsResult can recognise the reply
	 * by the same code.
	 */
	int pendingRequestCode;
	/**
	 * Keeps the chosen adapter position across the asynchronous permission request, so the grant
	 * callback knows which photo to use.
	 */
	private int selectedItemId;
	private int pendingIndex = -1;

	/**
	 * True only between a setStream call made by this activity and the matching
	 * ACTION_WALLPAPER_CHANGED broadcast, so wallpaper changes made elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Both values are derived from the display size in onCreate; itemWidth becomes the square
	 * thumbnail size handed to PhotoAdapter.
	 */
	private int itemWidth = 0;
	private int columnCount = 0;
	/**
	 * Only this class can change the value and it never does, so onCreate always builds a grid
	 * here.
	 */
	private int layoutType = 1;		// 0 == linear, 1 == grid

	/**
	 * Shows the success toast only when this activity started the change, then clears the flag so
	 * a later broadcast stays silent.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * -1 marks "not yet loaded", so the session theme colour is fetched only once per instance.
	 */
	int themeColor = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver must stay registered until onDestroy unregisters it; a second registration
		// without unregistering would leak.
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, intentFilter);

		if (themeColor == -1) {
			themeColor = SessionIds.getThemeColor(this);
		}

		setToolbarTitle(R.string.Gallery72221_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			final WindowManager windowMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final Display display = windowMgr.getDefaultDisplay();

			// Picks a cell about one third of the shorter side, then rounds the column count up so
			// the cells fill the width. For example, with 1080x1000 pixels: min(360, 333)=333,
			// 1080/333=3, and 3.24 > 3 gives 4 columns, so itemWidth=1080/4=270.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemWidth;

			// Integer division truncates, so the count is compared with the exact quotient and
			// raised by one when there is a remainder.
			if (columnCount < (display.getWidth() / (double) itemWidth)) columnCount++;

			// Recomputed from the final column count, so columnCount * itemWidth never exceeds the
			// display width.
			itemWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);
			// The activity passes itself as the IndexListener, so a tap on a thumbnail ends in
			// onIndexChanged.
			adapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutType == 1) {
				// Spacing is added only in grid mode, where neighbouring cells would otherwise
				// touch.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout banner = findViewById(R.id.contentAdLayout);
		// The banner is requested again in onDelayedAdLoad, so it can appear even when this first
		// request yields nothing.
		AdBannerHelper.loadBanner(this, banner, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout banner = findViewById(R.id.contentAdLayout);
		AdBannerHelper.loadBanner(this, banner, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery72221_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
        return "Photo Index";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Returns the class names of this activity's parent activities, read from a string array resource.
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static checker with a fixed key.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// onCreateContextMenu stores the adapter position as the item id and the action as the
		// group id: 1 for wallpaper, 3 for share.
		int listPosition = item.getItemId();

		if (listPosition == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				// The event is consumed even when editing is off, so a stale group 1 item does
				// nothing.
				if (!editEnabled) return true;

				// Both values must be stored before any dialog or request, because the grant
				// arrives later in onRequestPermissionsResult.
				pendingRequestCode = 2;
				selectedItemId = listPosition;

				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// No permission to write to external storage yet
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Provide an additional rationale to the user. This would happen if the user denied the
						// request previously, but didn't check the "Don't ask again" checkbox.
						String text = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (id == DialogInterface.BUTTON_POSITIVE) {
									// Uses pendingRequestCode so that the reply reaches the
									// requestCode 2 branch.
									ActivityCompat.requestPermissions(Gallery72221.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
								}
							}
						};
						new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();

					} else {
						// Request permission. It's possible this can be auto answered if device policy
						// sets the permission in a given state or the user denied the request
						// previously and checked "Never ask again".
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
					}
				} else {
					// We have permission to access storage and can set the wallpaper.
					setAsWallpaper(selectedItemId);
				}

				break;

			case 2:
				// Group 2 is consumed without any action.
				break;

			case 3:
				if (shareEnabled) {
					Intent shareIntent = null;

					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");

						// An empty path means the array entry is blank; no chooser is shown in
						// that case.
						String path = getPhotoPath(listPosition);

						if (!path.isEmpty()) {
							// The asset path is appended to the content provider authority, so the
							// receiving app reads the photo through that provider and no file is
							// written.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev518376.app526564.provider.FileAssetProvider/" + path));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}

					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 2, the one set before wallpaper requests, is handled here; the rest go to the
		// superclass.
		if (requestCode == 2) {
			// If request is cancelled, the result arrays are empty
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission has been granted, now do what user had wanted
				setAsWallpaper(selectedItemId);
			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Sets the photo specified by position as wallpaper.
	 */
	private void setAsWallpaper(int position) {
		// Also checked here because this method is reached from the permission callback as well as
		// from the menu.
		if (!editEnabled) return;

		// When either condition holds, the chooser route in setPictureAs is used; otherwise the
		// asset stream is written directly as the wallpaper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsAttachData()) {
			setPictureAs(position);

		} else {
			String path = getPhotoPath(position);

			if (!path.isEmpty()) {
				try {
					// The flag is raised before setStream so the broadcast sent for this change
					// finds it set; on failure it is cleared again.
					wallpaperPending = true;
					try (InputStream inputStream = getResources().getAssets().open(path)) {
						WallpaperManager.getInstance(this).setStream(inputStream);
					}
					Tracker.trackEventWithLabel("Photo", "Set as wallpaper", path);
					Tracker.trackEvent("Photo", "Set as wallpaper");
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Copies the asset to a public file, resolves its MediaStore uri and offers any app that
	 * handles ACTION_ATTACH_DATA. If no such app exists, it falls back to the system wallpaper
	 * picker and then to setting the stream directly.
	 */
	private void setPictureAs(int position) {
		if (!editEnabled) return;

		String path = getPhotoPath(position);	// Asset

		if (!path.isEmpty()) {
			// editEnabled is always true at this point, so the export is saved under the name
			// "wallpaper".
			Uri url = exportPhotoToFile(position, editEnabled);		// Local file
			if (url == null) return;
			File file = new File(url.getPath());
			// The receiving app gets a MediaStore content uri instead of the file path.
			Uri uri = findOrInsertMediaUri(this, file);	// Content uri

			if (uri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// The receiving app needs the read grant to open the content uri.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Tracker.trackEventWithLabel("Photo", "Set picture as", path);
				Tracker.trackEvent("Photo", "Set picture as");

				try {
					startActivity(chooser);

				} catch (ActivityNotFoundException anfe) {
					// ActivityNotFoundException means no app handles the chooser intent, so the
					// system picker is tried next and direct setStream last.
					if (WallpaperCompat.hasWallpaperPicker()) {
						WallpaperCompat.openWallpaperPicker(this);

					} else {
						try {
						if (!path.isEmpty()) {
							try {
								wallpaperPending = true;
								try (InputStream inputStream = getResources().getAssets().open(path)) {
									WallpaperManager.getInstance(this).setStream(inputStream);
								}
								Tracker.trackEventWithLabel("Photo", "Set as wallpaper", path);
								Tracker.trackEvent("Photo", "Set as wallpaper");
							} catch (IOException e) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
						} catch (NullPointerException npe) {

						}
					}
				}
			}
		}
	}

	/**
	 * Looks up an existing MediaStore row whose DATA column equals the absolute path. For example,
	 * a match with _ID 42 gives EXTERNAL_CONTENT_URI/42. If there is no row but the file exists, a
	 * new row is inserted; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		final String path = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{path}, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				final int identifier = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(identifier));

			} else if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, path);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			} else {
				return null;
			}
		} finally {
			// The cursor is closed on every branch, including the early returns.
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Exports the photo specified by position to a file in the public pictures folder. The
	 * filename is made unique by appending a number if necessary.
	 * @param position - the photo index
	 * @param markExportForUpdateCheck - if true, the file is saved under the name "wallpaper".
	 * @return the Uri of the new file, or null on failure.
	 */
	private Uri exportPhotoToFile(int position, boolean markExportForUpdateCheck) {
		// For example, an asset named cat.jpg with markExportForUpdateCheck set is saved as
		// wallpaper.jpg, or as wallpaper1.jpg if that file already exists. The file is then
		// announced to the media scanner.
		String photoPath = getPhotoPath(position);

		if (!photoPath.isEmpty()) {
			final Uri uri = Uri.parse(photoPath);
			if (uri == null) return null;

			final File folder;
			File newFile = null;
			String photoName = uri.getLastPathSegment();
            // The extension keeps its dot. A name with no dot makes lastIndexOf return -1, and
            // substring(-1) throws.
            String extension = photoName.substring(photoName.lastIndexOf("."));
            String defaultExtension = ".jpg";

            if (markExportForUpdateCheck) {
                if (photoName != null && !"".equals(photoName)) {
                    extension = photoName.substring(photoName.lastIndexOf("."));
                    photoName = "wallpaper";
                } else {
                    photoName = "wallpaper";
                    extension = defaultExtension;
                }
            } else if (photoName == null || "".equals(photoName)) {
                photoName = "image";
                extension = defaultExtension;
            }

			// Before FROYO, the pictures path is built by hand under the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Cat Wallpapers");

			} else {
				folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cat Wallpapers");
			}

			if (!folder.exists()) {
				folder.mkdirs();
			}

			String uniquePath = folder.getAbsolutePath();
			Uri fileUri = null;

			if (uniquePath != null) {
                uniquePath = uniqueFileUrl(folder.getAbsolutePath(), photoName, extension);
                fileUri = Uri.parse(uniquePath);
				if (fileUri != null) newFile = new File(fileUri.getPath());
			}

			if (newFile != null) {
				try {
					// After the copy, a scanner broadcast makes the new file visible to gallery
					// apps. If the copy fails, null is returned so setPictureAs stops.
					copyStream(getResources().getAssets().openFd(photoPath), newFile);
					Intent fileUpdateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
					sendBroadcast(fileUpdateIntent);

				} catch (IOException e) {
					e.printStackTrace();
					fileUri = null;
				}
			}

			return fileUri;

		} else {
			return null;
		}
	}

    /**
     * Returns a unique file name by appending a number to baseName if needed. The returned
     * value is a file:// url within the folder represented by folderUrl.
     */
    private static String uniqueFileUrl(String folderUrl, String baseName, String extension) {
        // Tries baseName+extension first, then appends 1, 2 and so on. For example, if
        // wallpaper.jpg and wallpaper1.jpg exist, the result is wallpaper2.jpg. The name is not
        // reserved, so a file created between this check and the write would be overwritten.
        String fileName = baseName + extension;
        File file = new File(folderUrl, fileName);

        if (file.exists()) {
            for (int i = 1; ; i++) {
                fileName = baseName + i + extension;
                file = new File(folderUrl, fileName);
                if (!file.exists()) break;
            }
        }

        return "file://" + folderUrl + File.separator + fileName;
    }

	/**
	 * Copies the contents of the asset into the destination file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			// Copies in 8 KiB chunks until read returns -1 at the end of the asset.
			final byte[] buffer = new byte[8 * 1024];
			int length;
			inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destination));
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// The exception is logged and rethrown so exportPhotoToFile can return null.
			throw e;

		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (outputStream != null) outputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns the full path to the photo, including the assets directory prefix.
	 * @param position - index
	 * @return the file path or an empty string if the entry is empty
	 */
	private String getPhotoPath(int position) {
        // The position indexes this array directly, so it must hold at least as many entries as
        // the adapter shows. A blank entry yields "", which every caller treats as "no photo".
        String[] photoFiles = getResources().getStringArray(R.array.Gallery72221_photo_files);

        if (!"".equals(photoFiles[position])) {
            return "Gallery72221/gallery_0/" + photoFiles[position];

        } else {
            return "";
        }
	}

	/**
     * Implements IndexListener.
	 * Launches the Content activity and positions at index_position in the adapter.
	 */
	@Override
	public void onIndexChanged(int position) {
		try {
			// The content activity is looked up by name at runtime; if the class is absent, the
			// tap is ignored. CLEAR_TOP and the index_position extra place that activity at the
			// tapped photo.
			Class<?> contentClass = Class.forName("com.mivorio.dev518376.app526564.Gallery72221_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityNavigator.openActivity(this, intent);

		} catch (ClassNotFoundException e) {
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		/**
		 * This array drives the thumbnail count and names; getPhotoPath reads a separate array for
		 * full-size files.
		 */
		int fileArrayResId = R.array.Gallery72221_photo_index_files;
        String[] photoFiles;
		Resources resources;
		private int thumbSize;
		private IndexListener listener;

		public PhotoAdapter(Context context, int width, IndexListener listener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
            // The names are read once in the constructor, so getItemCount stays fixed for the
            // adapter's lifetime.
            photoFiles = resources.getStringArray(fileArrayResId);
			thumbSize = width;
			this.listener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbSize, listener);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

			if (photoHolder != null && photoHolder.thumbnail != null) {
				// Uses the same asset folder prefix as getPhotoPath.
				String assetPath = "Gallery72221/gallery_0/" + photoFiles[position];
				final ImageLoadTask imageTask = new ImageLoadTask(photoHolder.thumbnail, assetPath);
				photoHolder.thumbnail.setTag(assetPath);			// Tag the view with the asset being loaded

				// If the cache already holds the drawable, it is shown at once and the tag is
				// cleared. Otherwise the view is left to imageTask, which was handed to the cache.
				BitmapDrawable bitmapDrawable = imageCache.load(assetPath, imageTask);

				if (bitmapDrawable != null) {
					photoHolder.thumbnail.setImageDrawable(bitmapDrawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private IndexListener clickListener;

			public PhotoViewHolder(View itemView, int thumbSize, IndexListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);

				// The context menu listener is attached only when at least one menu action is
				// enabled.
				if (editEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Makes each thumbnail a square of the cell width computed in onCreate.
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(linearParams);
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// The holder's current adapter position at click time is forwarded to the
					// listener.
					final int position = getAdapterPosition();
					clickListener.onIndexChanged(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The group ids 1 and 3 used below must match the cases in onContextItemSelected,
				// and the position travels as the item id.
				int listPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (editEnabled) {
					menu.add(1, listPosition, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, listPosition, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
