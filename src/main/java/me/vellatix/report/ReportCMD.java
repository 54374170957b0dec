/*
 * Handles /Reporth: with no arguments it shows a command list, 'Plugin' or 'about' shows version
 * details, 'Reload' or 'RL' rereads config.yml, and anything else answers Invalid Argument. Help,
 * reload and the invalid-argument reply each check their own permission or the Reporth.* wildcard
 * and send the configured NoPermission text when it is missing; the info page has no check. Every
 * handled branch returns true, so Bukkit adds no usage text.
 */
package me.vellatix.report;

import me.vellatix.report.utils.msg;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReportCMD implements CommandExecutor{

	private Report plugin;

		public ReportCMD(Report plugin){
		this.plugin = plugin;
	}
		
	 @Override
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
				 
		if (cmd.getName().equalsIgnoreCase("Reporth")) {
			
			// An empty argument list must be caught here, before args[0] is read below.
			if (args.length < 1) {
				boolean noperm = !sender.hasPermission("Reporth.Help") & !sender.hasPermission("Reporth.*");
				
				if (noperm) {
					sender.sendMessage(msg.color(plugin.getConfig().getString("NoPermission")));
                    return true;
				}
				         msg.ms(sender, "&a---------------------------");
                         msg.ms(sender, "&f&l           Commands");
                         msg.mcmd(sender, "", "RH", "Main command");
                         msg.mcmd(sender, "Reload", "RL", "Reload config file");
                         msg.mcmd(sender, "Plugin", "About", "Plugin info");
                         msg.ms(sender, "");
                         msg.ms(sender, "&a---------------------------");
                         return true;
			}
				
			if (args[0].equalsIgnoreCase("Plugin") |args[0].equalsIgnoreCase("about")) {
					msg.ms(sender, "&a-------------------------------------");
					msg.ms(sender, "&f&l                Report");
					msg.ms(sender, "Version of plugin: &a" + plugin.getDescription().getVersion());
					msg.ms(sender, "Website: &7http://plugin-site.example");
					msg.ms(sender, "Author: &7PluginAuthor");
					msg.ms(sender, "");
					msg.ms(sender, "&a-------------------------------------");
					return true;
			} else if (args[0].equalsIgnoreCase("Reload") |args[0].equalsIgnoreCase("RL")) {
					 // Any one of Reporth.Reload, Reporth.RL or the wildcard allows a reload.
					 boolean noperm = !sender.hasPermission("Reporth.Reload") &!sender.hasPermission("Reporth.RL") & !sender.hasPermission("Reporth.*");
						
					 if (noperm) {
						    sender.sendMessage(msg.color(plugin.getConfig().getString("NoPermission")));
						    return true;
					 }
						 plugin.reloadConfig();
						 // Read after reloadConfig, so the confirmation text comes from the
						 // freshly loaded file.
						 sender.sendMessage(msg.color(plugin.getConfig().getString("ConfigReload")));
						 return true;
			 } else if (args.length != 0) {
				   	boolean noperm = !sender.hasPermission("Reporth.Help") &!sender.hasPermission("Reporth.*");
					
				    if (noperm) {
				    	sender.sendMessage(msg.color(plugin.getConfig().getString("NoPermission")));
					    return true;
				    }
					     sender.sendMessage("§cInvalid Argument");
					     return true;
			 }
		 }
			// Reached only for a command name other than Reporth.
			return false;
	}
}
