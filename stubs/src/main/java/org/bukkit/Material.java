// Stand-in for the Bukkit API: the materials that config.yml names.
package org.bukkit;

public enum Material {
	DIAMOND_SWORD, PAPER, BOOK, STAINED_GLASS_PANE;

	/** The material of this name, ignoring case, or null when there is none. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
