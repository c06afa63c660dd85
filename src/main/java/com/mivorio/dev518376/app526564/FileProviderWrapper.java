/*
 * A FileProvider subclass that adds no code and inherits all behaviour.
 */
package com.mivorio.dev518376.app526564;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
