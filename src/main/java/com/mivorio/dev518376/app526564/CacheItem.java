package com.mivorio.dev518376.app526564;

/**
 * An entry of an ItemCache.
 */
public class CacheItem {
}
