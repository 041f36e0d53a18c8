/*
 * Logs at info level, through its ItemSlots' logger field, that the described plugin, named with
 * its version, is enabled or disabled.
 */
package me.Owens79.ItemSlots;

import org.bukkit.plugin.PluginDescriptionFile;

public class Display {
	
	ItemSlots plugin;
	
	Display(ItemSlots plug){
		
		plugin = plug;
	}
	
	public void enableMsg(PluginDescriptionFile pdfFile){
		plugin.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled.");
	}
	
	public void disableMsg(PluginDescriptionFile pdfFile){
		plugin.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is disabled.");
	}

}
