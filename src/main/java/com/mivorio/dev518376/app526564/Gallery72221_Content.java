/*
 * Shows a swipeable pager of photos bundled as assets, with captions that can be toggled and menus
 * to share a photo or set it as wallpaper. The pager adapter builds one PhotoViewerFragment per
 * entry of the photo-file string array and keeps weak references to live fragments so the caption
 * toggle can reach pages already built. Setting a wallpaper first checks storage permission, then
 * copies the asset into a subfolder of the public Pictures directory, registers it with the media
 * store and offers an ATTACH_DATA chooser, with WallpaperManager as the fallback. Sharing copies
 * the asset into private app files and hands it out through a FileProvider Uri. Caption visibility
 * is kept across recreation in the saved-state bundle.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery72221_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static, so one checker serves every instance of this activity; only isParentReachable uses
	 * it.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	
	/**
	 * The page count is the length of the photo_files array, and getItem reads titles and captions
	 * at the same position, so those two arrays must be at least as long as the file list.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keyed by pager position; the references are weak so the superclass stays the owner of
		 * each fragment, and a key can remain after destroyItem with a cleared reference whose
		 * get() returns null.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
	
		@Override
		public int getCount()
		{
			// Re-read from resources on every call rather than cached, so the count always follows
			// the array.
			return getResources().getStringArray(R.array.Gallery72221_photo_files).length;
		}
	
		@Override
		public Fragment getItem(int position)
		{
			// Stays null when resources or any of the three arrays are missing.
			Fragment photoFragment = null;
			Resources resources = getResources();
			if (resources != null)
			{
				String[] files = resources.getStringArray(R.array.Gallery72221_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery72221_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery72221_photo_captions);
				if ((files != null) && (titles != null) && (captions != null))
				{
					// The asset path uses the same prefix that getPhotoAssetPath builds, and
					// captionsVisible and imageCache are read at creation time, so a newly built
					// page starts with the current caption state.
					photoFragment = PhotoViewerFragment.newInstance("Gallery72221/gallery_0/" +
					   files[position], titles[position], captions[position], captionsVisible, imageCache);
				}
			}
			return photoFragment;
		}
		
	    @Override
	    public Object instantiateItem(final ViewGroup container, final int position)
	    {
	        // The superclass returns the fragment already held for this position or builds a new
	        // one through getItem.
	        final Object object = super.instantiateItem(container, position);
	        if (object != null)
	        {
	        	PhotoViewerFragment photoFragment = (PhotoViewerFragment) object;
	        	WeakReference<Fragment> fragment = fragments.get(position);
	        	if (fragment != null)
	        	{
	        		// Clears the old reference before replacing it, so a stale fragment for this
	        		// position can't be reached through the map.
	        		fragment.clear();
	        	}
	        	fragments.put(position, new WeakReference<Fragment>(photoFragment));
	        }
	        return object;
	    }		
	    
	    @Override
	    public void destroyItem(final ViewGroup container, final int position, final Object object)
	    {
	        super.destroyItem(container, position, object);
	        // The entry is left in the map with a cleared reference, which is why the caption
	        // toggle checks for a null fragment.
	        WeakReference<Fragment> fragment = fragments.get(position);
	        if (fragment != null)
	        {
	        	fragment.clear();
	        }
	    }
	}

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedIndex = -1;
	/**
	 * When true, onCreate opens the page named by the index_position extra of the launching
	 * intent.
	 */
	private boolean handleIndexExtra = true;
	/**
	 * Decided once when the activity is constructed; the menus, context menu and wallpaper methods
	 * all read it.
	 */
	private boolean wallpaperEnabled = !ExternalIntents.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsAvailable = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager call so the next WALLPAPER_CHANGED broadcast shows
	 * the success toast once; other wallpaper changes are ignored while it is false.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Starts false because captionsAvailable is false; onCreate overwrites it before the adapter
	 * builds any page.
	 */
	private boolean captionsVisible = captionsAvailable;
	/**
	 * Holds the request code 2 that onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;
	private ImageCache imageCache = null;
	/**
	 * Copies the page's asset into a subfolder of Pictures under a unique name, asks the media
	 * scanner to index it and returns its file Uri, or null when the asset path is empty or the
	 * copy fails. For example, asset "cat3.png" with isWallpaper true becomes "wallpaper.png", or
	 * "wallpaper1.png" if that already exists.
	 */
	private Uri exportPhotoToPictures(int pagerPosition, boolean isWallpaper)
	{
		String sourceFile = getPhotoAssetPath(pagerPosition);
		Uri newUri = null;
		File newFile = null;
		if (!sourceFile.isEmpty())
		{
			Uri sourceUri = Uri.parse(sourceFile);
			if (sourceUri != null)
			{
				String name = sourceUri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. ".png", so it can be appended directly
				// to a base name.
				String extension = name.substring(name.lastIndexOf("."));
				if (isWallpaper)
				{
					if ((name == null) || ("".equals(name)))
					{
						name = "wallpaper";
						extension = ".jpg";
					} else
					{
						extension = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				} else
				{
					if ((name == null) || ("".equals(name)))
					{
						name = "image";
						extension = ".jpg";
					}					
				}
				
				File folder;
				// From API 8 the public Pictures directory comes from the platform; older releases
				// build the same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					folder = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Cat Wallpapers");
				} else
				{
					folder = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + "Cat Wallpapers");
				}
				if (!folder.exists())
				{
					// If the folder cannot be created, opening the output file later throws
					// IOException, which the catch below turns into a null result.
					folder.mkdirs();
				}
				String url = folder.getAbsolutePath();
				if (url != null)
				{
					url = uniqueFileUrl(url, name, extension);
				}
				if (url != null)
				{
					newUri = Uri.parse(url);
					if (newUri != null)
					{
						newFile = new File(newUri.getPath());
					}
				}

				if (newFile != null)
				{
					try
					{
						// AssetManager.openFd throws IOException for assets stored compressed in
						// the package, which also ends in a null result.
						AssetFileDescriptor afd = getResources().getAssets().openFd(sourceFile);
						copyStream(afd, newFile);
						// The scan broadcast makes the new file visible to other apps that browse
						// the media store.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e)
					{
						e.printStackTrace();
						newUri = null;
					}
				}
			}
		}
		return (newUri);
	}
	
	/**
	 * Looks up the media-store row whose DATA column equals the file's absolute path and returns
	 * its content Uri with the row id appended; if no row exists but the file does, inserts a row
	 * holding only DATA and returns the insert Uri; otherwise returns null. The cursor is closed
	 * in the finally block on every path.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();
		Cursor mediaCursor = context.getContentResolver().query(
				  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				  new String[] { MediaStore.Images.Media._ID },
				  MediaStore.Images.Media.DATA + "=? ",
				  new String[] { filePath }, null);
		try
		{
			if ((mediaCursor != null) && (mediaCursor.moveToFirst()))
			{
			    int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
			    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (file.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);

				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else
			{
				return null;
			}
		} finally
		{
			if (mediaCursor != null)
			{
				mediaCursor.close();
			}
		}
	}

	private static String uniqueFileUrl(String folderPath, String baseName, String extension)
	{
		File f;
		String fileName;
		int count;

		count = 0;
		fileName = baseName +  extension;
		f = new File(folderPath, fileName);
		while (f.exists())
		{
		   count++;
		   fileName = baseName + count + extension;
		   f = new File(folderPath, fileName);
		}
		return "file://" + folderPath + File.separator + fileName;
	}

	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	if (wallpaperPending)
	    	{
	    		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
	    		wallpaperPending = false;
	    	}
	    }
	}

	/**
	 * With permission already granted it sets the current page at once; otherwise it requests
	 * WRITE_EXTERNAL_STORAGE with code 2, showing the rationale dialog first when the system asks
	 * for one, and the wallpaper is then set from onRequestPermissionsResult.
	 */
	private void checkStoragePermissionThenSet()
	{
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
				Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				showPermissionRationale(getString(R.string.file_save_permission_request), 
					new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					    switch (which)
					    {
					        case DialogInterface.BUTTON_POSITIVE:
					    		ActivityCompat.requestPermissions(Gallery72221_Content.this,
					    			new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					            break;
					        // Declining leaves the permission ungranted, so no wallpaper is set.
					        case DialogInterface.BUTTON_NEGATIVE:
					            // Do nothing.
					            break;
					    }
					}
				});
			} else
            {
		    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    		2);
            }		
		} else
		{
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Positions outside the adapter range are ignored, which covers position + 1 on the last page.
	 * instantiateItem is used to fetch the fragment for the position and also refreshes its weak
	 * reference.
	 */
	private void updateFragmentState(int pagerPosition, boolean showCaptions, boolean animate)
	{
		if ((pagerPosition >= 0) && (pagerPosition < pagerAdapter.getCount()))
		{
			PhotoViewerFragment photoFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pagerPosition);
			if (photoFragment != null)
			{
				photoFragment.setCaptionsVisible(showCaptions, animate);
			}
		}
	}

	/**
	 * Copies the asset descriptor's stream into dst in 8 KB chunks, overwriting any existing file.
	 * Errors are logged and rethrown so the caller's catch can return null; both streams are
	 * closed in finally, and closing out flushes its buffered bytes.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dst) throws IOException
	{
	    final int BUFFER_SIZE = 8192;
	    BufferedInputStream in = null;
	    BufferedOutputStream out = null;
	    
	    try
	    {
	        in = new BufferedInputStream(afd.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(dst));

	        byte[] buffer = new byte[BUFFER_SIZE];
	        int length;
	        while ((length = in.read(buffer)) != -1)
	        {
	            out.write(buffer, 0, length);
	        }
	    } catch (IOException e)
	    {
	    	e.printStackTrace();
	    	throw e;
	    } finally
	    {
	        try
	        {
	           if (in != null)
	           {
	        	   in.close();
	           }
	           if (out != null)
	           {
	        	   out.close();	            
	           }
	        } catch (IOException e)
	        {
	        	e.printStackTrace();
	        	throw e;
	        }
	    }
	}
	
	/**
	 * One listener serves both buttons; it tells them apart by the which argument.
	 */
	private void showPermissionRationale(String rationale, DialogInterface.OnClickListener okListener)
	{
		new AlertDialog.Builder(this)
		.setMessage(rationale)
		.setPositiveButton(android.R.string.ok, okListener)
		.setNegativeButton(android.R.string.cancel, okListener)
		.create()
		.show();
	}
	
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While swiping, position is the left page and position + 1 the page coming in, so both
        // get the current caption state without animation before they are fully on screen.
        updateFragmentState(position, captionsVisible, false);
        updateFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position)
    {
    	// Resets the pager's activeImageView before the newly selected page is updated.
    	pager.activeImageView = null;
        updateFragmentState(position, captionsVisible, false);
    }

	/**
	 * Copies the asset into the app's private files under a name made from the current time in
	 * milliseconds plus the original extension, e.g. "<millis>.jpg", then builds an ACTION_SEND
	 * intent carrying its FileProvider Uri, whose authority is the package name plus ".provider".
	 * It returns null when sharing is off, the asset path is empty or any step throws.
	 */
	private Intent buildShareIntent(int pagerPosition)
	{
		Intent intent = null;
		if (shareEnabled)
		{
			intent = new Intent(Intent.ACTION_SEND);
		    intent.setType("image/*");
		    String sourceFile = getPhotoAssetPath(pagerPosition);
			if (!sourceFile.isEmpty())
			{
		        String extension = sourceFile.substring(sourceFile.lastIndexOf("."));
				String newFileName = System.currentTimeMillis() + extension;
				File newFile = new File(getFilesDir(), newFileName);
			    try (InputStream inputStream = getAssets().open(sourceFile);
			    	FileOutputStream fos = new FileOutputStream(newFile))
				{
				    int size = 0;
				    byte[] buffer = new byte[1024];
				    while ((size = inputStream.read(buffer, 0, 1024)) > 0)
				    {
				        fos.write(buffer, 0, size);
				    }
				    Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
				        getPackageName() + ".provider", newFile);
				    // The read grant lets the receiving app open the content Uri without holding
				    // any storage permission.
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
			    } catch (Exception e)
			    {
			    	intent = null;
			    }
			} else
			{
				intent = null;
			}
		}
	    return (intent);
	}

	/**
	 * Wraps the share intent in a chooser titled share_using; a null intent from buildShareIntent
	 * passes straight through as null.
	 */
	private Intent createShareChooser(int pagerPosition)
	{
		Intent intent = null;
		if (shareEnabled)
		{
		    intent = buildShareIntent(pagerPosition);
		    if (intent != null)
		    {
		    	intent = Intent.createChooser(intent, getString(R.string.share_using));
		    } 
		}
	    return (intent);
	}

	/**
	 * Returns an empty string, never null, for an index out of range or a blank array entry;
	 * callers test isEmpty. For example, index 0 with entry "a.jpg" gives
	 * "Gallery72221/gallery_0/a.jpg".
	 */
	private String getPhotoAssetPath(int photoIndex)
	{
		String assetFilePath = "";
		Resources resources = getResources();
		String[] fileNames = resources.getStringArray(R.array.Gallery72221_photo_files);
		if ((photoIndex >= 0) && (photoIndex < fileNames.length) && (!"".equals(fileNames[photoIndex])))
		{
			assetFilePath = "Gallery72221" + "/" + "gallery_0" + "/" + fileNames[photoIndex];
		}
		return (assetFilePath);
	}

	private void setAsWallpaper(int pagerPosition)
	{
		if (wallpaperEnabled)
		{
			// On Gingerbread and later, or where ATTACH_DATA is supported, it hands off to
			// setPictureAs; otherwise it streams the asset straight into WallpaperManager.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperCompat.supportsAttachData()))
			{
				setPictureAs(pagerPosition);
			} else
			{
				String sourceFile = getPhotoAssetPath(pagerPosition);
				if (!sourceFile.isEmpty())
				{
					try
					{
						wallpaperPending = true;
						try (InputStream is = getResources().getAssets().open(sourceFile))
						{
							WallpaperManager.getInstance(this).setStream(is);
						}
						Tracker.trackEventWithLabel("Photo", "Set as wallpaper", sourceFile);
						Tracker.trackEvent("Photo", "Set as wallpaper");
					} catch (IOException e)
					{
						// A failed stream resets the pending flag so a later unrelated wallpaper
						// change shows no success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	private void setPictureAs(int pagerPosition)
	{
		if (wallpaperEnabled)
		{
			// Use ATTACH_DATA intent
			
			String sourceFile = getPhotoAssetPath(pagerPosition);
			if (!sourceFile.isEmpty())
			{
				// This runs only inside the wallpaperEnabled branch, so the exported file is
				// always named "wallpaper" plus its extension.
				Uri newUri = exportPhotoToPictures(pagerPosition, wallpaperEnabled);		        
			    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);

				// A media-store content Uri is passed instead of the file Uri so the receiving app
				// can read it under the granted permissions; if export or lookup fails, nothing is
				// launched and no message is shown.
				Uri media = (newUri != null) ? findOrInsertMediaUri(this, new File(newUri.getPath())) : null;
				if (media != null)
				{
				    attachIntent.setDataAndType(media, "image/*");
				    attachIntent.putExtra("mimeType", "image/*");
				    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				    Intent chooserIntent = Intent.createChooser(attachIntent,
				    	getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Tracker.trackEventWithLabel("Photo", "Set picture as", sourceFile);
					Tracker.trackEvent("Photo", "Set picture as");
				    try
					{
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ae)
					{
						// With no activity for the chooser, the fallbacks are the system wallpaper
						// picker if present, otherwise a direct WallpaperManager call as in
						// setAsWallpaper.
						if (WallpaperCompat.hasWallpaperPicker())
						{
							WallpaperCompat.openWallpaperPicker(this);
						} else
						{
							try
							{
								if (!sourceFile.isEmpty())
								{
									try
									{
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(sourceFile))
										{
											WallpaperManager.getInstance(this).setStream(is);
										}
										Tracker.trackEventWithLabel("Photo", 
											"Set as wallpaper", sourceFile);
										Tracker.trackEvent("Photo", 
											"Set as wallpaper");
									} catch (IOException e)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e)
							{
							}
						}					
					}
				}
			}
		}
	}
	
	/**
	 * The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed
	 * without action, and onCreateContextMenu never adds it.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int pagerPosition = pager.getCurrentItem();
		if (pagerPosition != -1)
		{
		    switch (item.getGroupId())
		    {
		        case 1:
		        	if (wallpaperEnabled)
		        	{
		        		checkStoragePermissionThenSet();
		        	}
		        	return(true);
		        case 2:
		        	return(true);
		        case 3:
		        	if (shareEnabled)
		        	{
		        		Intent intent = createShareChooser(pagerPosition);
		        		if (intent != null)
		        		{
							startActivity(intent);
		        		}
		        	}
		        	return(true);
		    }
		}
	    return super.onContextItemSelected(item);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery72221_activity_title);
		if (savedInstanceState != null)
		{
			// The caption state must be set before the adapter builds pages; a bundle without the
			// key defaults to visible, while a fresh start uses captionsAvailable.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else
		{
			captionsVisible = captionsAvailable;
		}
		imageCache = ImageCache.getInstance(this);		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		float scale = getResources().getDisplayMetrics().density;
		// A 16 dp gap converted to pixels; at density 2.0 this is 32 px between pages.
		int pageMargin = (int) (16.0f * scale);
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (handleIndexExtra)
		{
			Intent callingIntent = getIntent();
			Bundle extras = callingIntent.getExtras();
			int pagerPosition = -1;
			if (extras != null)
			{
				// -1 means no page was requested, and the pager then keeps its default first page.
				pagerPosition = extras.getInt("index_position", -1);
			}
			if (pagerPosition != -1)
			{
		        // Jumps without smooth scrolling so the requested photo appears directly.
		        pager.setCurrentItem(pagerPosition, false);
			}
		}
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
		{
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);    
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			// Removes the menu entries for features that are off; share is added here in code and
			// always shown as a toolbar action with an icon.
			if (!captionsAvailable)
			{
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);	
			}
		}
		if (shareEnabled)
		{
			MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareMenuItem != null)
			{
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return(super.onCreateOptionsMenu(menu));
	}
	
	/**
	 * Maps the unpinned detail styles to their pinned counterparts; any other style id is returned
	 * unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int themeResId = super.getDetailOverridesResId();
		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			themeResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return (themeResId);
	}
	
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch (item.getItemId())
    	{
    		case R.id.share:
    		{
    			int pagerPosition = pager.getCurrentItem();
    			Intent intent = createShareChooser(pagerPosition);
    			if (intent != null)
    			{
    				startActivity(intent);
    			}
	    	}
			return(true);
	    	case R.id.set_as_wallpaper:
	    		checkStoragePermissionThenSet();
	    		return(true);
	    	case R.id.captions:
	    		// The current page animates its caption change, while every other page still held
	    		// through a live weak reference is switched instantly; cleared or collected
	    		// references are skipped.
	    		captionsVisible = !captionsVisible;
	    		int currentPagerPosition = pager.getCurrentItem();
	    		updateFragmentState(currentPagerPosition, captionsVisible, true);
	    		int count = pagerAdapter.getCount();
	    		for (int i = 0; i < count; i++)
	    		{
	    			Fragment fragment = null;
	    			WeakReference<Fragment> fragmentReference = pagerAdapter.fragments.get(i);
	    			if (fragmentReference != null)
	    			{
	    				fragment = fragmentReference.get();
	    			}
	    			PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
	    			if (i != currentPagerPosition)
	    			{
	    				if (photoFragment != null)
	    				{
	    					photoFragment.setCaptionsVisible(captionsVisible, false);
	    				}
	    			}
	    		}
	    		return(true);
	    	default:
	    		return super.onOptionsItemSelected(item);
	    }    
	}
    
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
		int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// Only the first result is checked because the request asks for a single
				// permission; a denial does nothing.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					setAsWallpaper(pager.getCurrentItem());
				}
			}
			break;
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
			break;
		}		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Uses the same key and default as onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// Saved under the key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionsVisible);		
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);		
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return (getString(R.string.Gallery72221_activity_title));
	}
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return("Photo");
	}
	@Override
	public String[] getParentClassNamesArray() {
		return (getResources().getStringArray(R.array.activity_000_classes));
	}
	@Override
	protected boolean isDetailActivity() {
		return(true);
	}
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return(false);
	}
	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared static checker with the "material" argument.
		return(parentChecker.isReachable(this,"material"));
	}
	@Override
	protected boolean isToolbarEnabled() {
		return(true);
	}
}
