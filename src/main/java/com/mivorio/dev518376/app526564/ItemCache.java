/*
 * Declares a store that reads and writes CacheItem objects by position.
 */
package com.mivorio.dev518376.app526564;

public interface ItemCache {

    public CacheItem getItem(int position);

    public void putItem(int position, CacheItem item);

}
