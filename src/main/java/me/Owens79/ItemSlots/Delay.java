package me.Owens79.ItemSlots;

import org.bukkit.Bukkit;

/*
 * Runs this task once, on the main server thread, after a fixed delay.
 * 
 * Methods: cancel (void), isActive (boolean), getTaskID (int)
 */

public abstract class Delay implements Runnable{
    
    private int taskID;
    private final ItemSlots plugin;
    /**
     * 75 ticks is about 3.75 seconds at 20 ticks per second.
     */
    private long delay = 75L;
    
    //delay is in server ticks
    
    //Initializes the delay
    public Delay(ItemSlots plug){
        this.plugin = plug;
        // Creating an instance schedules it, and run executes on the main server thread.
        this.taskID = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
    }
    
    //cancels the delay
    public void cancel(){
        Bukkit.getScheduler().cancelTask(taskID);
    }
    
    //tells whether the delay is in progress or not
    public final boolean isActive(){
        return plugin.getServer().getScheduler().isQueued(taskID) || Bukkit.getScheduler().isCurrentlyRunning(taskID);
    }
    
    public int getTaskID(){
        return taskID;
    }
}
