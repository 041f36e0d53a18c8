package me.Owens79.ItemSlots;

import org.bukkit.Bukkit;

public abstract class Repeat implements Runnable{


	
	private int taskID;
	private final ItemSlots plugin;
	private long blinkDelay;
	private long blinkPeriod;
	
	public Repeat(ItemSlots plug){
		this.plugin = plug;
		//delay and period are in server ticks
		this.blinkDelay = 10L;
		this.blinkPeriod = 10L;
		// Scheduled on construction. The first run comes after 10 ticks, then every 10 ticks, on
		// the main thread, until cancel is called.
		this.taskID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, blinkDelay, blinkPeriod);
	}
	
	public boolean isWorking(){
		return Bukkit.getScheduler().isQueued(taskID) || Bukkit.getScheduler().isCurrentlyRunning(taskID);
	}
	public void cancel(){
		plugin.getServer().getScheduler().cancelTask(taskID);
	}
	
	public int getTaskID(){
		return taskID;
	}
}
