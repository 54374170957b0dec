/*
 * Runs the plugin's entry point: on enable it stores itself in a static field, attaches this class
 * as executor for /Report and a ReportCMD for /Reporth, registers the menu listener and writes out
 * the default config. /Report then checks, in order, that the sender is a player, holds a report
 * permission, gave exactly one argument naming an online player and, when configured, is not
 * reporting themselves, before RHMenuGUI.MenuGUI opens the reason menu. Failed checks after the
 * first send their configured lines, placeholders filled in, when that check's MessageEnable flag
 * is set.
 */
package me.vellatix.report;

import me.vellatix.report.listeners.RHMenuGUI;
import me.vellatix.report.utils.msg;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Report extends JavaPlugin {
	
/**
 * Set in onEnable; null until the plugin has been enabled.
 */
public static Report r;

@Override
public void onEnable(){
		r = this;
	    // Both getCommand calls depend on these commands being declared in plugin.yml; only then
	    // do they return non-null.
	    getCommand("Report").setExecutor(this);
	    getCommand("Reporth").setExecutor(new ReportCMD(this));
		// Constructing the listener also sets RHMenuGUI's static plugin reference, which MenuGUI
		// needs before any /Report can open a menu.
		getServer().getPluginManager().registerEvents(new RHMenuGUI(this), this);
		Bukkit.getConsoleSender().sendMessage("§cReport §ethis now enabled §7- §eVersion Using:§a " + getDescription().getVersion());
		// Copies defaults bundled with the jar into the loaded config, and saveDefaultConfig
		// writes config.yml only when it does not yet exist.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}

public static Report getInstance(){
	return r;
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("Report")) {
			
            if (!(sender instanceof Player)) {
                sender.sendMessage(msg.color("&cYou must be in the game"));
                // Returning false makes Bukkit also show the command's usage from plugin.yml.
                return false;
            }
			
            // True only when the sender has neither Reporth.ReportTO nor the Reporth.* wildcard.
            boolean noperm = !sender.hasPermission("Reporth.ReportTO") & !sender.hasPermission("Reporth.*");
			
            if (noperm) {
            	if (getConfig().getBoolean("ReportError.NoPerm.MessageEnable")) {
            		for (String nopermMessage : getConfig().getStringList("ReportError.NoPerm.Message")) {
            			nopermMessage = nopermMessage.replace("{PLAYER}", sender.getName());
            			// No target has been resolved yet, so {VICTIME} shows a red null.
            			nopermMessage = nopermMessage.replace("{VICTIME}", "&cnull&r");
                		sender.sendMessage(msg.color(nopermMessage));
                	}
            	} else {
            		return false;
            	}
            	return false;
            }
            
            if (args.length != 1) {
                if (getConfig().getBoolean("ReportError.Invalid.MessageEnable")) {
                	for (String invalid : getConfig().getStringList("ReportError.Invalid.Message")) {
                		invalid = invalid.replace("{PLAYER}", sender.getName());
                		invalid = invalid.replace("{VICTIME}", "&cnull&r");
                		sender.sendMessage(msg.color(invalid));
                	}
                	
                } else {
         		   return false;
                }
              return false;
            }
            
            // Only a currently online player is found; a name with no online player yields null.
            Player victime = Bukkit.getPlayerExact(args[0]);
            
            if (victime == null) {
                if (getConfig().getBoolean("ReportError.Offline.MessageEnable")) {
                	for (String offline : getConfig().getStringList("ReportError.Offline.Message")) {
                		offline = offline.replace("{PLAYER}", sender.getName());
                		offline = offline.replace("{VICTIME}", args[0]);
                		sender.sendMessage(msg.color(offline));
                	}
                	return false;
                }
            	return false;
            }
        
            // With Usage-MeReport off, any online target, the sender included, gets the menu; with
            // it on, the names are compared first and a self-report gets the MeReport lines
            // instead.
            if (!getConfig().getBoolean("ReportError.MeReport.Usage-MeReport")) {
                    // args is passed through, so the menu title and {VICTIME} use the name as
                    // typed, not the player's own name.
                    RHMenuGUI.MenuGUI((Player)sender, args);
                    return true;
            }
            else {
            	if (sender.getName() != victime.getName()) {
            		RHMenuGUI.MenuGUI((Player)sender, args);
            		return true;
            	}
            	else {
            		if (getConfig().getBoolean("ReportError.MeReport.MessageEnable")) {
            			for (String Me : getConfig().getStringList("ReportError.MeReport.Message")) {
            				Me = Me.replace("{PLAYER}", sender.getName());
                        	Me = Me.replace("{VICTIME}", args[0]);
                        	sender.sendMessage(msg.color(Me));
            			}
                        return true;
                    }
            		return true;
                 }  
           }
        }
		return false;
    }

}
