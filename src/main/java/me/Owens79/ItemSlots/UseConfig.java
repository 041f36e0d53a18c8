/*
 * Manages slots.yml in the plugin's data folder, kept apart from the default config. getslotConfig
 * loads the file on first use and caches the result, and reloadSlotConfig reads it again.
 * saveslotConfig writes the cached configuration back, does nothing until something has been
 * loaded, and logs an I/O failure instead of throwing it.
 */
package me.Owens79.ItemSlots;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class UseConfig {
	
	ItemSlots plugin;
	File file = null;
	
	SlotsListener listen;
	
		FileConfiguration fileConfig = null;
		
		UseConfig(ItemSlots isp){
			
			plugin = isp;
		}
		
		public void reloadSlotConfig(){
			if(file == null){
			file =  new File(plugin.getDataFolder(), "slots.yml");
			}
			// Each call reads slots.yml again. A missing slots.yml gives an empty configuration instead of null.
			fileConfig = YamlConfiguration.loadConfiguration(file);
		}
		
		public FileConfiguration getslotConfig(){
			if(fileConfig == null){
				this.reloadSlotConfig();
			}
			return fileConfig;
		}
		
		public void saveslotConfig(){
			if(fileConfig == null || file == null){
				return;
			}
			try{
				getslotConfig().save(file);
			} catch (IOException ex) {
				plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
			}
		}

}
