/*
 * Chat and timing helpers that reach the plugin through a static reference, which each new
 * construction overwrites. sendMessage puts a coloured ItemSlots tag before the text. winSequence
 * waits 60 ticks on the server thread, then powers the given lever and writes its data to the
 * block at loc.
 */
package me.Owens79.ItemSlots;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.material.Lever;

public class Methods {
	
	
	long blinkDelay = 10L;
	long blinkPeriod = 10L;
	
	long winDelay = 50L;
	
	public static ItemSlots plugin;
	
	public Methods (ItemSlots itemSlots){
		
		plugin = itemSlots;
	}

	public void sendMessage(Player player, String string) {
		player.sendMessage(ChatColor.AQUA + "[" + ChatColor.DARK_BLUE + "ItemSlots"
    			+ ChatColor.AQUA + "] " + ChatColor.LIGHT_PURPLE + string);
		
	}
	
	public void winSequence(final Lever l, final Location loc){
		
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

			@Override
			public void run() {
				l.setPowered(true);
				loc.getBlock().setData(l.getData(), true);
				
			}
			
		}, 60);
		
	}
	
	

}
