/*
 * Reports the build as unrestricted, so the wallpaper option stays on.
 */
package com.mivorio.dev422920.app386703;

public final class BuildFlags {
	/**
	 * This build is not restricted, so setting the wallpaper is offered.
	 */
	public static boolean isRestricted() {
			return false;
	}
}
