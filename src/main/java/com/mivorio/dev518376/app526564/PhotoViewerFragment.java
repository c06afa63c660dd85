/*
 * Builds one viewer page from its argument bundle, which holds the asset path, title, caption and
 * caption visibility. The photo comes from the ImageCache on a hit; otherwise an ImageLoadTask
 * decodes it and shows it only if the view's tag still names the path. setCaptionsVisible writes
 * the new visibility back into the arguments, so a page recreated later opens in the same state.
 */
package com.mivorio.dev518376.app526564;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the asset photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache cache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PATH, path);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(arguments);
        // Kept only on this instance, so a fragment recreated from its arguments starts with a
        // null cache, and onCreateView then uses the shared one.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(arguments.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(arguments.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(arguments.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String path = arguments.getString(PATH);
        if (cache == null) {
            // Recreated by the state pager, which keeps only the arguments.
            cache = ImageCache.getInstance(getContext());
        }
        // The tag must be set before load starts the task, because the task shows its result only
        // while the tag still equals the path.
        photo.setTag(path);
        BitmapDrawable drawable = cache.load(path, new ImageLoadTask(photo, path));
        // On a cache hit the drawable shows at once and the tag is cleared, so a task still
        // running for this view cannot replace it.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that setCaptionsVisible, called after the view is gone, only updates the
        // arguments.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set.
     */
    public void setCaptionsVisible(final boolean show, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, show);
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        if (!animate) {
            // Cancels a running fade so that its end action cannot reset the visibility later.
            panel.animate().cancel();
            panel.setAlpha(1f);
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        panel.setVisibility(View.VISIBLE);
        // A hide fades from 1 to 0 and ends GONE; a show starts at 0 and fades to 1.
        panel.setAlpha(show ? 0f : 1f);
        panel.animate().alpha(show ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                panel.setAlpha(1f);
                panel.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
