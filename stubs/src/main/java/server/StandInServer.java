// Stand-in for a Bukkit server: loads plug-ins from their plugin.yml and plays the console
// lines that the README lists, printing each message as [<name>] <text>.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final File root;
	private final PrintStream out;
	private final Console console = new Console();
	private final Map<String, Human> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** A server whose plug-ins keep their data under root/plugins, printing to out. */
	public StandInServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads every jar in plugins/, then plays the lines of standard input until it ends. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.line(line);
		}
	}

	/** Loads the plug-in in a jar or class folder as its plugin.yml says, and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			Map<String, Object> entry = e.getValue() == null ? Collections.<String, Object>emptyMap() : e.getValue();
			PluginCommand command = new PluginCommand(e.getKey(), String.valueOf(entry.getOrDefault("usage", "")), plugin);
			commands.put(e.getKey().toLowerCase(), command);
			for (Object alias : (List<?>) entry.getOrDefault("aliases", Collections.emptyList())) {
				commands.putIfAbsent(String.valueOf(alias).toLowerCase(), command);
			}
		}
		plugin.init(this, description, new File(root, "plugins/" + description.getName()), loader.findResource("config.yml"));
		plugin.onEnable();
	}

	/** Plays one console line, then lets one tick pass. */
	public void line(String line) throws InterruptedException {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				CommandSender sender = w[0].equals("console") ? console : player(w[0]);
				String label = w[1].substring(1);
				PluginCommand command = getPluginCommand(label);
				if (command == null) {
					sender.sendMessage("Unknown command. Type \"/help\" for help.");
				} else {
					command.execute(sender, label, Arrays.copyOfRange(w, 2, w.length));
				}
			} else if (w[0].equals("join")) {
				players.put(w[1], new Human(w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length))));
			} else if (w[0].equals("click")) {
				click(player(w[1]), Integer.parseInt(w[2]), w.length > 3 ? w[3] : "left");
			} else if (w[0].equals("show")) {
				show(openInventory(player(w[1])));
			} else if (w[0].equals("wait")) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					tick();
				}
			} else if (!w[0].isEmpty()) {
				out.println("Unknown line: " + line);
			}
		} catch (IllegalArgumentException e) {
			out.println(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		tick();
	}

	private Human player(String name) {
		Human player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player named " + name);
		}
		return player;
	}

	private Inventory openInventory(Human player) {
		if (player.view == null) {
			throw new IllegalArgumentException(player.name + " has no inventory open");
		}
		return player.view.getTopInventory();
	}

	/** Hands the click to every listener that takes it; a click nobody cancels picks the item up. */
	private void click(Human player, int slot, String click) throws Exception {
		Inventory inventory = openInventory(player);
		if (slot < 0 || slot >= inventory.getSize()) {
			throw new IllegalArgumentException("No slot " + slot);
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, click);
		// Handlers run in the order they were registered, ignoring EventPriority, while Bukkit
		// calls them by priority.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handler[0], event);
			}
		}
		if (!event.isCancelled()) {
			// An uncancelled click just empties the slot, where Bukkit would move the item onto
			// the cursor.
			inventory.setItem(slot, null);
		}
	}

	private void show(Inventory inventory) {
		out.println(inventory.getTitle());
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println(i + " " + item.getType() + " " + item.getDurability() + " " + meta.getDisplayName() + " " + meta.getLore());
			}
		}
	}

	private void tick() throws InterruptedException {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= tick) {
				task.next = tick + Math.max(1, task.period);
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace(out);
				}
			}
		}
		Thread.sleep(50);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Player getPlayerExact(String name) {
		for (Human player : players.values()) {
			if (player.name.equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public int broadcastMessage(String message) {
		// Every player gets it, with no check of bukkit.broadcast.user as Bukkit makes.
		for (Human player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size() + 1;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Chest(title, size);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Keeps each @EventHandler method of the listener. */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// The plugin argument is ignored, where Bukkit refuses a plug-in that is not enabled.
		Task timer = new Task(task, tick + delay, period);
		tasks.add(timer);
		return timer;
	}

	private class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			tasks.remove(this);
		}
	}

	private static class Chest implements Inventory {
		private final String title;
		private final ItemStack[] items;

		Chest(String title, int size) {
			this.title = title;
			this.items = new ItemStack[size];
		}

		@Override
		public int getSize() {
			return items.length;
		}

		@Override
		public ItemStack getItem(int index) {
			return items[index];
		}

		@Override
		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getName() {
			return title;
		}
	}

	private class Console implements ConsoleCommandSender {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		/** The console holds every permission. */
		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	}

	private class Human implements Player {
		private final String name;
		private final Set<String> permissions;
		private InventoryView view;

		Human(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Only names given at join count: no defaults from plugin.yml and no child
			// permissions, which Bukkit applies.
			return permissions.contains(permission);
		}

		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public InventoryView openInventory(Inventory inventory) {
			// No open or close event is fired, unlike Bukkit.
			view = new InventoryView(inventory);
			return view;
		}

		@Override
		public void closeInventory() {
			// Only forgets the view; Bukkit also fires an InventoryCloseEvent.
			view = null;
		}

		@Override
		public InventoryView getOpenInventory() {
			// With nothing open the top is null here, while Bukkit gives the player's own crafting
			// view.
			return view == null ? new InventoryView(null) : view;
		}
	}
}
