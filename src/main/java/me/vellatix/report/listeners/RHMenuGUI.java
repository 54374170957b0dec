/*
 * Builds and runs the report reason menu. MenuGUI creates a chest inventory titled with the
 * target's name and starts a repeating task that fills one item per configured reason, swapping in
 * a cooldown item while the reporter's cooldown lasts, until that inventory is no longer the
 * player's open top view. The click listener recognises the menu by its title prefix, maps the
 * clicked item back to a reason by display name, enforces and records the cooldown in the shared
 * ReportCooldown map, and sends the staff, reporter and broadcast notices. The static plugin field
 * must be set through the constructor before MenuGUI is used.
 */
package me.vellatix.report.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.vellatix.report.Report;
import me.vellatix.report.utils.FormatTime;
import me.vellatix.report.utils.msg;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class RHMenuGUI implements Listener {
	
	/**
	 * Shared by the static MenuGUI and the listener; each construction overwrites it.
	 */
	public static Report r;
	
	public RHMenuGUI(Report r){
		RHMenuGUI.r = r;
	}
	
	/**
	 * Maps a reporter's UUID to the epoch millisecond at which their cooldown ends; written only
	 * by the click handler and read by both the menu refresh and the click check. Expired entries
	 * stay until that player reports again.
	 */
	public static Map<UUID, Long> ReportCooldown = new HashMap<>();
	
	public static void MenuGUI(Player p, String[] a){
		  // Size is Rows times 9, so Rows 3 gives a 27-slot menu; the click handler later finds
		  // this menu and the target name through the coloured 'Report to ' title prefix.
		  Inventory inv = Bukkit.createInventory(null, r.getConfig().getInt("MenuGUI.Settings.Rows")* 9, msg.color("&aReport to " + a[0]));
		  
		  // Refreshes the reason items every 5 ticks while the menu stays open, showing the cooldown item while the player is on cooldown
		  new BukkitRunnable() {
			  		
			  @Override
			   public void run() {
				  // Comparing with the player's current top inventory stops the task once the menu
				  // is closed or replaced. With a delay of 0 the first run falls on a later tick,
				  // after openInventory below has already shown this inventory.
				  if (!inv.equals(p.getOpenInventory().getTopInventory())) {
					  cancel();
					  return;
				  }
			  
				  // Each key under MenuGUI.Reasons describes one item through its Reason, Item,
				  // Data, Name, Lore and Slot values.
				  for (String i : r.getConfig().getConfigurationSection("MenuGUI.Reasons.").getKeys(false)){
					  
					  
					  if (ReportCooldown.containsKey(p.getUniqueId()) && ReportCooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
						  String reason = r.getConfig().getString("MenuGUI.Reasons."+ i +".Reason");
						  // The cooldown item keeps the reason's Name, so clicking it still
						  // matches that reason in the click handler, which then answers through
						  // its cooldown branch.
						  ItemStack item = new ItemStack(Material.matchMaterial(r.getConfig().getString("Cooldown.Item")), 1, (short)r.getConfig().getInt("Cooldown.Data"));
					      ItemMeta meta = item.getItemMeta();
					      meta.setDisplayName(msg.color(r.getConfig().getString("MenuGUI.Reasons."+ i +".Name").replace("{PLAYER}", p.getName()).replace("{VICTIME}", a[0]).replace("{REASON}", reason)));
					      List<String> lores = new ArrayList<>();
					      // Remaining cooldown in milliseconds; for example 65000 becomes 65 whole
					      // seconds for FormatTime.getTime.
					      long rTime = ReportCooldown.get(p.getUniqueId()) - System.currentTimeMillis();
					      for (String lore : r.getConfig().getStringList("Cooldown.Lore")) {
					    	  lore = lore.replace("{REASON}", reason);
								lore = lore.replace("{PLAYER}", p.getName());
								lore = lore.replace("{VICTIME}", a[0]);
								lore = lore.replace("{COOLDOWN}", FormatTime.getTime((int)rTime / 1000));
							    lores.add(msg.color(lore));
					      }
					      meta.setLore(lores);
					      item.setItemMeta(meta);
						  // Slot is counted from 1 in the config, so Slot 1 fills index 0.
						  inv.setItem(r.getConfig().getInt("MenuGUI.Reasons." + i + ".Slot") - 1, item);
						  
					  }else{
					  
					  String reason = r.getConfig().getString("MenuGUI.Reasons."+ i +".Reason");
				      ItemStack item = new ItemStack(Material.matchMaterial(r.getConfig().getString("MenuGUI.Reasons."+ i +".Item")), 1, (short)r.getConfig().getInt("MenuGUI.Reasons."+ i +".Data"));
				      ItemMeta meta = item.getItemMeta();
				      meta.setDisplayName(msg.color(r.getConfig().getString("MenuGUI.Reasons."+ i +".Name").replace("{PLAYER}", p.getName()).replace("{VICTIME}", a[0]).replace("{REASON}", reason)));
				      List<String> lores = new ArrayList<>();
				      for (String lore : r.getConfig().getStringList("MenuGUI.Reasons." + i + ".Lore")) {
				    	  lore = lore.replace("{REASON}", reason);
							lore = lore.replace("{PLAYER}", p.getName());
							lore = lore.replace("{VICTIME}", a[0]);
						    lores.add(msg.color(lore));
				      }
				      meta.setLore(lores);
					  item.setItemMeta(meta);
					  inv.setItem(r.getConfig().getInt("MenuGUI.Reasons." + i + ".Slot") - 1, item);
			      }
			    }
			 }
	      }.runTaskTimer(r, 0 ,5);
		  
		  p.openInventory(inv);
		  
	}

   @EventHandler(priority = EventPriority.HIGH)
	   public void onMenuGUIClick(InventoryClickEvent e) {
	    
	    	Player p = (Player) e.getWhoClicked();
        	ItemStack item = e.getCurrentItem();
	    	Inventory inv = e.getInventory();	    
	    	
	    if (inv == null) {
	    	return;
	    }
	    // Only inventories whose title starts with the coloured 'Report to ' prefix are handled;
	    // other inventories pass through untouched.
	    if (!inv.getTitle().startsWith(msg.color("&aReport to "))) {
	        return;
	    }
	    // Cancelled before any further check, so no item can be moved out of the menu whatever the
	    // click type.
	    e.setCancelled(true);
	      
	    // Only plain left or right clicks go on to select a reason; other click types stop here
	    // after the cancellation.
	    if (!e.isLeftClick() && !e.isRightClick()) {
              return;
        }
	      
        if (e.getCurrentItem() == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
	            return;
        }
	      
        for (String i : r.getConfig().getConfigurationSection("MenuGUI.Reasons.").getKeys(false)){
	        String reason = r.getConfig().getString("MenuGUI.Reasons."+ i +".Reason");
	        // Removing the title prefix leaves the target name exactly as typed in /Report.
	        String victime = inv.getName().replace(msg.color("&aReport to "), "");
		      
	    	// A reason is chosen by comparing the clicked item's display name, ignoring case, with
	    	// its coloured Name, placeholders filled in as in the menu.
	    	if(item.getItemMeta().getDisplayName().equalsIgnoreCase(msg.color(r.getConfig().getString("MenuGUI.Reasons."+ i +".Name").replace("{PLAYER}", p.getName()).replace("{VICTIME}", victime).replace("{REASON}", reason)))){
	    		// True only when the player has neither Report.Cooldown.bypass nor Reporth.*;
	    		// players with either skip the check and are never recorded in ReportCooldown.
	    		boolean pmCoolDown = !p.hasPermission("Report.Cooldown.bypass") & !p.hasPermission("Reporth.*");
				if (pmCoolDown) {
	    		// A cooldown is active when an entry exists and its end time is still ahead of the
	    		// clock.
	    		if (ReportCooldown.containsKey(p.getUniqueId()) && ReportCooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
	    			long rTime = ReportCooldown.get(p.getUniqueId()) - System.currentTimeMillis();
	    			{
	    				if (r.getConfig().getBoolean("Cooldown.MessageEnable")) {
	    					for (String cooldown : r.getConfig().getStringList("Cooldown.Message")) {
	    						cooldown = cooldown.replace("{COOLDOWN}", FormatTime.getTime((int)rTime / 1000));
	    						cooldown = cooldown.replace("{PLAYER}", p.getName());
	                    		cooldown = cooldown.replace("{VICTIME}", victime);
	                    		p.sendMessage(msg.color(cooldown));
	                    		// Closing happens inside the message loop; with
	                    		// Cooldown.MessageEnable false the method returns with no message
	                    		// and the menu stays open.
	                    		p.closeInventory();
		                     }
	    				}
	    				return;
	                }
	    		}
	    		 ReportCooldown.remove(p.getUniqueId());
				 // Cooldown.Interval is added straight to the millisecond clock, so it is read as
				 // milliseconds: 60000 means one minute.
				 ReportCooldown.put(p.getUniqueId(), System.currentTimeMillis() + r.getConfig().getInt("Cooldown.Interval"));
	    	} 
				// Staff lines go only to online players holding Reporth.Noitfy or Reporth.*;
				// placeholders are filled on the first pass over players, and later passes find
				// nothing left to replace.
				if (r.getConfig().getBoolean("ReportNotify.Staff.MessageEnable")) {
					for (String notify : r.getConfig().getStringList("ReportNotify.Staff.Message")) {
						for (Player ps : Bukkit.getOnlinePlayers()) {
							notify = notify.replace("{PLAYER}", p.getName());
							notify = notify.replace("{VICTIME}", victime);
							notify = notify.replace("{REASON}", reason);
							if (ps.hasPermission("Reporth.Noitfy") |ps.hasPermission("Reporth.*")) {
								ps.sendMessage(msg.color(notify));
							}
	                    }
					}
				}
				if (r.getConfig().getBoolean("ReportNotify.Player.MessageEnable")) {
					for (String notifyp : r.getConfig().getStringList("ReportNotify.Player.Message")) {
						notifyp = notifyp.replace("{PLAYER}", p.getName());
						notifyp = notifyp.replace("{VICTIME}", victime);
						notifyp = notifyp.replace("{REASON}", reason);
						p.sendMessage(msg.color(notifyp));
					}
				  }			
				
				if (r.getConfig().getBoolean("ReportNotify.Players.BroadCastEnable")) {
					// Show-IN decides the route: All sends one server broadcast per line, GAME
					// sends each line to every online player individually, and any other value
					// sends nothing.
					if (r.getConfig().getString("ReportNotify.Players.Show-IN").equalsIgnoreCase("All")) {
						for (String notifybc : r.getConfig().getStringList("ReportNotify.Players.BroadCast")) {
									notifybc = notifybc.replace("{PLAYER}", p.getName());
									notifybc = notifybc.replace("{VICTIME}", victime);
			            		    notifybc = notifybc.replace("{REASON}", reason);
			            		    Bukkit.broadcastMessage(msg.color(notifybc));
						}
					}
					if (r.getConfig().getString("ReportNotify.Players.Show-IN").equalsIgnoreCase("GAME")) {
						for (String notifygbc : r.getConfig().getStringList("ReportNotify.Players.BroadCast")) {
							for (Player ps : Bukkit.getOnlinePlayers()) {
				                    	notifygbc = notifygbc.replace("{PLAYER}", p.getName());
				                        notifygbc = notifygbc.replace("{VICTIME}", victime);
				                        notifygbc = notifygbc.replace("{REASON}", reason);
				      	                ps.sendMessage(msg.color(notifygbc));
							}
						}
					}
				}
				// Closing the menu also ends its refresh task, which cancels itself on its next
				// run when the top inventory no longer matches.
				p.closeInventory();
			} 
		}
	}		
}
