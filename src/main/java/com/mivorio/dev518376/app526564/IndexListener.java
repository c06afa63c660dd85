package com.mivorio.dev518376.app526564;

/**
 * Told when a photo of the index is picked.
 */
public interface IndexListener {
    void onIndexChanged(int position);
}
