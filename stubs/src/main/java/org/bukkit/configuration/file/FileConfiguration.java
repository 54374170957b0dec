// Stand-in for the Bukkit API: a YAML configuration, read with SnakeYAML, whose
// missing values come from a defaults configuration.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration implements ConfigurationSection {
	private final Map<?, ?> values;
	private final Map<?, ?> defaults;
	private final FileConfigurationOptions options;

	private FileConfiguration(Map<?, ?> values, Map<?, ?> defaults, FileConfigurationOptions options) {
		this.values = values;
		this.defaults = defaults;
		this.options = options;
	}

	/** Reads YAML from in, with the YAML from defaults (either may be null) behind it. */
	public static FileConfiguration load(InputStream in, InputStream defaults) throws IOException {
		return new FileConfiguration(read(in), read(defaults), new FileConfigurationOptions());
	}

	private static Map<?, ?> read(InputStream in) throws IOException {
		if (in == null) {
			return Collections.emptyMap();
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return asMap(new Yaml().load(reader));
		}
	}

	private static Map<?, ?> asMap(Object value) {
		return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** Paths are keys joined by dots; empty parts, as from a trailing dot, are skipped. */
	private static Object find(Object at, String path) {
		for (String key : path.split("\\.")) {
			Object next = key.isEmpty() ? at : null;
			if (at instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) at).entrySet()) {
					if (String.valueOf(e.getKey()).equals(key)) {
						next = e.getValue();
					}
				}
			}
			at = next;
		}
		return at;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object line : (List<?>) value) {
				list.add(String.valueOf(line));
			}
		}
		return list;
	}

	/** The section at path, or null when neither the values nor the defaults hold one there. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = find(values, path);
		Object fallback = find(defaults, path);
		if (!(value instanceof Map || fallback instanceof Map)) {
			return null;
		}
		return new FileConfiguration(asMap(value), asMap(fallback), options);
	}

	/** The keys directly under this section, with those of the defaults when copyDefaults is on. */
	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : values.keySet()) {
			keys.add(String.valueOf(key));
		}
		if (options.copyDefaults()) {
			for (Object key : defaults.keySet()) {
				keys.add(String.valueOf(key));
			}
		}
		return keys;
	}
}
