package com.mivorio.dev518376.app526564;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, keeps it in the ImageCache and shows it in the view
 * while the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Resources resources;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        this.resources = imageView.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream inputStream = resources.getAssets().open(path);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageCache.getInstance(imageView.getContext()).put(path, drawable);
        // The view may have been recycled for another photo while this one was loading.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
