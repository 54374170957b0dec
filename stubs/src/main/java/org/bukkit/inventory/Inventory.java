// Stand-in for the Bukkit API: a titled row of item slots.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	String getTitle();

	/** The same as the title. */
	String getName();
}
