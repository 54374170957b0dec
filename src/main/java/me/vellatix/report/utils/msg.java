/*
 * Sends yellow chat messages with '&' colour codes turned into Bukkit colours, and formats command
 * help lines.
 */
package me.vellatix.report.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class msg {
	public static void ms(CommandSender sender, String s) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e" + s));
	}

	public static void mp(Player p, String s) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e" + s));
	}

	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	public static void mcmd(CommandSender sender, String cmd, String alias, String des) {
		// Builds a help line such as "/Reporth cmd [alias] - description", the alias red inside
		// grey brackets.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/Reporth " + cmd + " &7[&c" + alias + "&7]" + " - &7" + des));
	}
}
