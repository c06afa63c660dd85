/*
 * Reports whether the bit with value 8 is set in a flags int.
 */
package com.mivorio.dev518376.app526564;

public final class FlagUtil {

	public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }
}
