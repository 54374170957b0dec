// Stand-in for the Bukkit API: a human who can open and close inventories.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {
	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	/** The view of the open inventory; its top inventory is null when none is open. */
	InventoryView getOpenInventory();
}
