// Stand-in for the Bukkit API: the priority an event handler asks for.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH;
}
