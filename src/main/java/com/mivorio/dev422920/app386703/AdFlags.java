/*
 * Holds static ad settings: isActive always returns false, and two public counters start at zero.
 */
package com.mivorio.dev422920.app386703;

public final class AdFlags {
	public static boolean isActive() {
			return false;
	}
    public static int adCount = 0;
    public static int adLimit = 0;
}
