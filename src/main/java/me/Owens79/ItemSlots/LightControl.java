/*
 * Lights a redstone lamp block on a repeating server-thread task and stops that task after a fixed
 * time. slotBlinker starts the repeat after blinkDelay ticks and reruns it every blinkPeriod
 * ticks, then passes its task id to delay. After 80 ticks, which is four seconds at 20 ticks per
 * second, delay cancels that task and clears the plugin's cont flag.
 */
package me.Owens79.ItemSlots;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class LightControl {
	
	
	ItemSlots plugin;
	Player player;
	SlotsListener listen;
	
	
	LightControl(SlotsListener lis, ItemSlots plug){
		
		listen = lis;
		plugin = plug;
		
	}
	
	
	
	public LightControl(ItemSlots itemSlots) {

		plugin = itemSlots;
		
	}



	Random ran = new Random();

	long blinkDelay = 10;
	
	long blinkPeriod = 10;
	
	
	
	public void setPlayer(Player pl){
		
		player = pl;
	
	}
	
	
	public void delay(final int blinker){
		
		plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, new Runnable(){
			
		
			@Override
			public void run() {
				
				// Cancels only the blinker started by slotBlinker.
				plugin.getServer().getScheduler().cancelTask(blinker);
				
				plugin.cont = false;
			}
			
		}, 80);
	}
	
	public void slotBlinker(final Block b1){
		
		int blinker = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

		@Override	
		public void run() {	
			
			b1.setType(Material.REDSTONE_LAMP_ON);
			
			}
			
		}, blinkDelay, blinkPeriod);
		
		delay(blinker);
	
}
	
}
