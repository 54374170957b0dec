/*
 * Drives the report plug-in end to end: each test builds a StandInServer on a temporary folder,
 * loads the plug-in from target/classes, feeds it console lines (join, commands, click, show,
 * wait) and compares what it prints. start must come before play or edit, because play uses the
 * server that start builds and edit rewrites the config.yml that start copies out. An edit counts
 * only after a reload command. start and play both clear the shared buffer first, so each
 * assertion sees only the output of its own lines.
 */
package me.vellatix.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

/** Plays the jobs on the stand-in server. Cooldowns outlive a server, so reporters' names differ. */
class ReportTest {
	/**
	 * Ends in a newline because every message is printed as a line of its own; the tests put the
	 * player's "[name] " tag in front.
	 */
	private static final String NO_PERMISSION = "§cYou do not have permission to do that.\n";

	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	private String start() throws Exception {
		out.reset();
		// Each start makes a new server, which takes over the static Bukkit accessors, so a second
		// start in one test replaces the first.
		server = new StandInServer(dir, new PrintStream(out, true, "UTF-8"));
		// Loads from the compiled class folder, so the build must have put the classes, plugin.yml
		// and config.yml there first.
		server.load(new File("target/classes"));
		return out.toString("UTF-8");
	}

	/**
	 * Each line also lets one 50 ms tick pass, so the number of lines sets how much time a
	 * cooldown sees.
	 */
	private String play(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString("UTF-8");
	}

	private void edit(String from, String to) throws Exception {
		Path file = dir.toPath().resolve("plugins/Report/config.yml");
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// Fails at once when the text is absent, instead of leaving the config quietly unchanged;
		// every occurrence is replaced.
		assertTrue(text.contains(from));
		Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void enablesWritingConfigOnlyWhenMissing() throws Exception {
		assertTrue(start().contains("[console] §cReport §ethis now enabled §7- §eVersion Using:§a 1.0\n"));
		Path config = dir.toPath().resolve("plugins/Report/config.yml");
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(config));
		// Overwriting the copied file and starting again checks that an existing config.yml is
		// kept, not copied over.
		Files.write(config, "ConfigReload: done\n".getBytes(StandardCharsets.UTF_8));
		start();
		assertEquals("ConfigReload: done\n", new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
		// The console may not report; the usage line is printed because the command returned
		// false.
		assertEquals("[console] §cYou must be in the game\n[console] /report <player>\n", play("console /report Alex"));
		assertTrue(play("console /reporth").contains("Main command"));
	}

	@Test
	void reportOpensMenuWithReasons() throws Exception {
		start();
		// Steve needs Reporth.ReportTO; each line gives slot, material, data value, display name
		// and lore, with the reasons in slots 11, 13 and 15.
		assertEquals("§aReport to Alex\n"
				+ "11 DIAMOND_SWORD 0 §cHacking [§7Steve, report Alex for Hacking]\n"
				+ "13 PAPER 0 §eSpam [§7Steve, report Alex for Spam]\n"
				+ "15 BOOK 0 §6Insults [§7Steve, report Alex for Insults]\n",
				play("join Alex", "join Steve Reporth.ReportTO", "Steve /report Alex", "show Steve"));
	}

	@Test
	void reportRefusals() throws Exception {
		start();
		play("join Alex", "join Steve Reporth.ReportTO", "join Bob", "join Op Reporth.*");
		assertEquals("[Bob] §cBob, you may not report §cnull§r.\n[Bob] /report <player>\n", play("Bob /report Alex"));
		assertEquals("[Steve] §cSteve, name one player to report: /report <player> (§cnull§r)\n[Steve] /report <player>\n",
				play("Steve /report Alex Bob"));
		assertEquals("[Steve] §cSteve, Zed is not online.\n[Steve] /report <player>\n", play("Steve /report Zed"));
		assertEquals("[Steve] §cSteve, you cannot report yourself (Steve).\nSteve has no inventory open\n",
				play("Steve /report Steve", "show Steve"));
		// Op holds only Reporth.*; permissions here match by exact name, so that node itself is
		// what lets the menu open.
		assertTrue(play("Op /report Alex", "show Op").startsWith("§aReport to Alex\n"));
		edit("Usage-MeReport: true", "Usage-MeReport: false");
		play("console /rh reload");
		assertTrue(play("Steve /report Steve", "show Steve").startsWith("§aReport to Steve\n"));
	}

	@Test
	void menuShowsCooldownUntilItEnds() throws Exception {
		start();
		// Interval counts milliseconds, as the default 60000 shows as 59s in
		// clickReportsAndStartsCooldown; 1500 lets the cooldown end within the test.
		edit("Interval: 60000", "Interval: 1500");
		play("console /rh reload", "join Alex", "join Sam Reporth.ReportTO", "Sam /report Alex", "click Sam 13", "Sam /report Alex");
		assertTrue(play("show Sam").contains("\n13 STAINED_GLASS_PANE 14 §eSpam [§7Sam, you can report Alex for Spam in §c1s]\n"));
		// At least 33 ticks of 50 ms, about 1.65 s, have passed since the click, beyond the 1500
		// ms interval, so the still-open menu has been redrawn with paper.
		assertTrue(play("wait 30", "show Sam").contains("\n13 PAPER 0 §eSpam [§7Sam, report Alex for Spam]\n"));
	}

	@Test
	void clickReportsAndStartsCooldown() throws Exception {
		start();
		edit("'&cHacking'", "'&c{REASON}'");
		play("console /rh reload", "join Alex", "join Mod Reporth.Noitfy", "join Sue Reporth.ReportTO", "Sue /report Alex");
		// Kept before the click, which closes the menu, so the test can check later that a closed
		// menu is left alone.
		Inventory menu = Bukkit.getPlayerExact("Sue").getOpenInventory().getTopInventory();
		assertEquals("[Mod] §c[Report] §eSue §7reported §eAlex §7for §cHacking\n[Sue] §aYou reported Alex for Hacking.\n"
				+ "Sue has no inventory open\n", play("click Sue 11 right", "show Sue"));
		// Slot 11 stays empty after five ticks, so nothing goes on redrawing the closed menu.
		menu.setItem(11, null);
		play("wait 5");
		assertNull(menu.getItem(11));
		// At least nine 50 ms ticks have passed since the report, so under 59.55 s remain, shown
		// as 59s. The new menu opens; clicking the cooling Hacking slot gives the wait message and
		// closes it, so only show finds nothing open.
		assertEquals("[Sue] §cSue, wait 59s before you report Alex.\nSue has no inventory open\n",
				play("Sue /report Alex", "click Sue 11", "show Sue"));
	}

	@Test
	void clicksThatDoNotReport() throws Exception {
		start();
		play("join Alex", "join Mod Reporth.*", "join Kim Reporth.ReportTO", "Kim /report Alex");
		assertEquals("", play("click Kim 11 middle", "click Kim 0"));
		// The sword is still there, so the middle click was cancelled; an uncancelled click would
		// have emptied the slot.
		assertTrue(play("show Kim").contains("\n11 DIAMOND_SWORD"));
		Player kim = Bukkit.getPlayerExact("Kim");
		// The same sword in an ordinary chest titled Chest is not taken as a report: the click
		// prints nothing and, left uncancelled, empties the slot.
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(0, kim.getOpenInventory().getTopInventory().getItem(11));
		kim.openInventory(chest);
		assertEquals("", play("click Kim 0"));
		assertNull(chest.getItem(0));
	}

	@Test
	void bypassSkipsCooldownAndBroadcastFollowsShowIn() throws Exception {
		start();
		edit("BroadCastEnable: false", "BroadCastEnable: true");
		// Vip holds the bypass permission, so the second Spam report below goes through with no
		// wait.
		play("console /rh reload", "join Alex", "join Vip Reporth.ReportTO Report.Cooldown.bypass", "Vip /report Alex");
		String all = play("click Vip 13");
		assertTrue(all.contains("[Alex] §eVip reported Alex for Spam.\n") && all.contains("[console] §eVip reported Alex for Spam.\n"));
		edit("Show-IN: All", "Show-IN: GAME");
		String game = play("console /rh reload", "Vip /report Alex", "click Vip 13");
		assertTrue(game.contains("[Vip] §aYou reported Alex for Spam.\n") && game.contains("[Alex] §eVip reported Alex for Spam.\n"));
		// With Show-IN GAME the players are told but the console is not.
		assertFalse(game.contains("[console] §eVip"));
	}

	@Test
	void helpListsCommands() throws Exception {
		start();
		play("join Ann Reporth.Help", "join Ben");
		assertTrue(play("Ann /rh").contains("[Ann] §e/Reporth Reload §7[§cRL§7] - §7Reload config file\n"));
		assertEquals("[Ben] " + NO_PERMISSION, play("Ben /reporth"));
	}

	@Test
	void pluginInfoShowsVersion() throws Exception {
		start();
		play("join Ben");
		assertTrue(play("Ben /reporth about").contains("[Ben] §eVersion of plugin: §a1.0\n"));
	}

	@Test
	void reloadTakesEffectInOpenMenu() throws Exception {
		start();
		play("join Alex", "join Ben", "join Rae Reporth.ReportTO Reporth.RL", "Rae /report Alex");
		edit("'&eSpam'", "'&eSpamming'");
		assertEquals("[Ben] " + NO_PERMISSION, play("Ben /rh reload"));
		assertEquals("[Rae] §aThe config has been reloaded.\n", play("Rae /rh rl"));
		// Five ticks later the open menu shows the renamed reason, so the timer redraws it from
		// the reloaded config.
		assertTrue(play("wait 5", "show Rae").contains("\n13 PAPER 0 §eSpamming ["));
	}

	@Test
	void otherArgumentIsInvalid() throws Exception {
		start();
		play("join Ann Reporth.Help", "join Ben");
		assertEquals("[Ann] §cInvalid Argument\n", play("Ann /rh foo"));
		assertEquals("[Ben] " + NO_PERMISSION, play("Ben /rh foo"));
	}
}
