// Stand-in for the Bukkit API: one section of a configuration.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The stand-in lists only the keys directly under the section, as deep false asks. */
	Set<String> getKeys(boolean deep);
}
