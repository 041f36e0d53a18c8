/*
 * Bukkit plugin entry point that builds its helper objects, each given a reference back to the
 * plugin, and wires them up when the server enables it. onEnable loads the default config and the
 * slots.yml store, seeds a zero Slot Machines count when that key is absent, saves the files and
 * registers the listener. onDisable only sends the shutdown message. toBoth sends a prefixed chat
 * line to a player and writes the same text to the server log.
 */
package me.Owens79.ItemSlots;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemSlots extends JavaPlugin{
	
	public final Methods m = new Methods(this);
	public final Display dis = new Display (this);
	public final UseConfig useConfig = new UseConfig (this);
	public final LightControl light = new LightControl(this);
	
	boolean cont = true;
	boolean on = true;
	
	public static ItemSlots plugin;	
	
	public final Logger logger = Logger.getLogger("Minecraft");
	
	public final SlotsListener bl = new SlotsListener(this);
	
	    public void onEnable() {
	    	
	    	PluginManager pm = getServer().getPluginManager();

	        PluginDescriptionFile pdfFile = this.getDescription();

	        //SlotMachine
	        getConfig(); //Load default config file
	        useConfig.getslotConfig(); //Load the slots config
	        useConfig.saveslotConfig(); //Save slots config file
	        // The count is set only when the key is missing, so an existing count is kept across
	        // restarts.
	        if(useConfig.getslotConfig().get("Slot Machines") == null){
	        	useConfig.getslotConfig().set("Slot Machines", 0);
	        }
	        
	        saveConfig(); //Save the default config file
	      
	        pm.registerEvents(bl, this); //Register the Listener
	        dis.enableMsg(pdfFile); //Send enable message with info
	        
	    }
	   
	    public void onDisable() {
	        
	        PluginDescriptionFile pdfFile = this.getDescription();
	       
	        dis.disableMsg(pdfFile);
	        
	    }
	    
	    public void toBoth(Player player, String msg){
	    	m.sendMessage(player, msg);
	    	logger.info(msg);
	    }

}
