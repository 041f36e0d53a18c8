/*
 * Registers a redstone lamp as a betting machine when an operator places it with a dispenser
 * below, a wall sign one block up and out to one side, and a lever on a diagonal corner of that
 * side. The lamp's block vector is stored under "Slot Machines." in the plugin's slot config.
 * Breaking that block removes the entry for operators and is cancelled for everyone else.
 * Right-clicking a lever looks for a registered lamp at its four diagonal corners and for a wall
 * sign in four spots above its sides. If that sign passes the odds check, the held item is taken
 * and a draw is made; 80 ticks later the player either gets that stack dropped twice at the lever
 * or a loss message. All three handlers rebuild the same key string from a location vector, so
 * they must stay in step.
 */
package me.Owens79.ItemSlots;

import java.util.Random;

import javax.xml.bind.Marshaller;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class SlotsListener extends Marshaller.Listener implements Listener{
		/**
		 * Static, so every instance shares the one plugin reference stored by the most recent
		 * constructor call. The handlers reach the slot config, slotBlinker and messaging through
		 * it.
		 */
		public static ItemSlots plugin;
		/**
		 * Field initializers run before the constructor body, so SignControl receives whatever the
		 * static plugin field held before this constructor assigned it.
		 */
		private SignControl board = new SignControl(this, plugin);
        /**
         * Counts registrations made by onBlockPlace during this listener's life. The final locals
         * named i in onPlayerInteract shadow it, so draws never touch it.
         */
        int i = 0;
		/**
		 * Evaluated once at construction, when i is 0, so it holds "0" and does not follow later
		 * changes to i.
		 */
		String nm = String.valueOf(i);
		boolean click = false;
		/**
		 * One generator is shared by every draw on every machine.
		 */
		Random r = new Random();
		
		/**
		 * Writing the static field replaces the plugin seen by every other instance too.
		 */
		public SlotsListener(ItemSlots instance){
			this.plugin = instance;
		}
		/**
		 * Each placement runs two independent checks in sequence: the Build helper's steps, then
		 * the inline layout test. The inline test acts only for an operator placing an unlit
		 * redstone lamp and writes the slot config directly. Because it reads the blocks around
		 * the lamp, the sign, lever and dispenser must already be in place when the lamp goes
		 * down.
		 */
		@EventHandler 
        public void onBlockPlace(BlockPlaceEvent event) {
			Build build = new Build(event, plugin);
			// setLocal runs only when both canBuild and isLampPlaced return true. setSign
			// additionally needs isMachine to return true after that.
			if(build.canBuild() && build.isLampPlaced()){
				build.setLocal();
				if(build.isMachine()){
					build.setSign();
				}
			}
    		final Player player = event.getPlayer();
    		final Location blk = event.getBlock().getLocation();
    		// The placed block must be REDSTONE_LAMP_OFF, the lamp as it is placed. A
    		// non-operator, or any other block type, skips the rest of this method.
    		if(event.getPlayer().isOp()&&event.getBlock().getType() 
    				.equals(Material.REDSTONE_LAMP_OFF)) {
    			int x = blk.getBlockX();
    			int y = blk.getBlockY();
    			int z = blk.getBlockZ();
    			// bb is the block straight below the lamp, the only spot tested for the dispenser.
    			Block bb = blk.getWorld().getBlockAt(x, y-1, z);
    			// ba1 to ba4 sit one block up and one block out along +x, -x, -z and +z: the four
    			// spots where the wall sign may hang.
    			Block ba1 = blk.getWorld().getBlockAt(x+1, y+1, z);
    			Block ba2 = blk.getWorld().getBlockAt(x-1, y+1, z);
    			Block ba3 = blk.getWorld().getBlockAt(x, y+1, z-1);
    			Block ba4 = blk.getWorld().getBlockAt(x, y+1, z+1);
    			// These four diagonal corners at lamp height are the lever spots. onPlayerInteract
    			// looks back from the lever to the same four corners.
    			Block bs1 = blk.getWorld().getBlockAt(x-1, y, z-1);
                Block bs2 = blk.getWorld().getBlockAt(x-1, y, z+1);
                Block bs3 = blk.getWorld().getBlockAt(x+1, y, z+1);
                Block	bs4 = blk.getWorld().getBlockAt(x+1, y, z-1);
    			// a machine needs a wall sign above, a lever diagonally beside and a dispenser below the lamp
    			// with the sign on a side of the lamp beside the lever, where onPlayerInteract finds it
    			if((ba1.getType().equals(Material.WALL_SIGN) && (bs3.getType().equals(Material.LEVER) || bs4.getType().equals(Material.LEVER)) ||
    					ba2.getType().equals(Material.WALL_SIGN) && (bs1.getType().equals(Material.LEVER) || bs2.getType().equals(Material.LEVER)) ||
    					ba3.getType().equals(Material.WALL_SIGN) && (bs1.getType().equals(Material.LEVER) || bs4.getType().equals(Material.LEVER)) ||
    					ba4.getType().equals(Material.WALL_SIGN) && (bs2.getType().equals(Material.LEVER) || bs3.getType().equals(Material.LEVER))) &&
    					bb.getType().equals(Material.DISPENSER)	
    					) {
    				// && binds tighter than ||, so each sign spot is paired only with the two
    				// corners on its own side, and the dispenser test applies to the whole group.
    				// Example: a lamp at (10,64,-3) with a dispenser at (10,63,-3), a sign at ba1
    				// (11,65,-3) and a lever at bs3 (11,64,-2) passes. A lever at bs1 (9,64,-4)
    				// with the sign at ba1 would not.
    				i++;
    				Vector location = blk.toVector();
    				// The key is "Slot Machines." plus the lamp's block vector as text, and the
    				// Vector itself is the stored value. Both other handlers rebuild this exact
    				// string to find the machine.
    				plugin.useConfig.getslotConfig().set("Slot Machines."+ location.toString(), location);
    				// The config is saved on every registration rather than batched.
    				plugin.useConfig.saveslotConfig();
    				plugin.m.sendMessage(player, "SlotMachine Created.");
    			}
    		}
		}
		/**
		 * Only the lamp's own position is ever written as a key here. So only breaking that block
		 * matches; a block with no entry breaks normally for anyone.
		 */
		@EventHandler
		public void onBlockBreak(BlockBreakEvent event){
			// Built the same way as in onBlockPlace, so a lamp at (10,64,-3) yields the identical
			// key in both places.
			final Vector location = event.getBlock().getLocation().toVector();
			if(event.getPlayer().isOp()){
				// getString serves only as a presence test: a non-null value marks the broken
				// block as a registered lamp.
				if(plugin.useConfig.getslotConfig().getString("Slot Machines." + location.toString()) != null){
						// Setting the path to null removes the entry, and saving makes the removal
						// persist in the same way as a registration.
						plugin.useConfig.getslotConfig().set("Slot Machines." + location.toString(), null);
						plugin.useConfig.saveslotConfig();
						plugin.m.sendMessage(event.getPlayer(), "Slot Machine Destroyed.");
				}
			}else{
				if(plugin.useConfig.getslotConfig().getString("Slot Machines." + location.toString()) != null){
					// For non-operators the break is cancelled, so the block stays and its entry
					// is kept.
					event.setCancelled(true);
				}
			}
		}
		/**
		 * Handles every interaction, but the inline part only reacts to a right-click on a lever.
		 * Sign spots are tried in order s1 to s4, and within each, lamp corners in order l to l4.
		 * The first hit in each order is used, even when the sign and the lamp are on different
		 * sides of the lever.
		 */
		@EventHandler
		public void onPlayerInteract(final PlayerInteractEvent event){
			Activate activate = new Activate(event, plugin);
			// runMachine is reached only if canUse and didClickLever pass and, after setLocal, one
			// of isNorth, isSouth, isEast or isWest returns true.
			if(activate.canUse() && activate.didClickLever()){
				activate.setLocal();
				if(activate.isNorth() || activate.isSouth() || activate.isEast() || activate.isWest()){
					activate.runMachine();
				}
			}
			// Final so the delayed Runnables below can send the result to this player.
			final Player player =event.getPlayer();
	        // The action test comes first, so getClickedBlock is only read for a block click,
	        // where Bukkit supplies the block.
	        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
	                && event.getClickedBlock().getType().equals(Material.LEVER)) {
	        	// Sent on every lever right-click, before any machine is looked up.
	        	player.sendMessage("is lever");
	        	int x = event.getClickedBlock().getX();
	        	int y = event.getClickedBlock().getY();
	        	int z = event.getClickedBlock().getZ();
	        	// l to l4 are the lever's diagonal corners at its own height, the reverse of the
	        	// corners onBlockPlace checked from the lamp. A lever at (11,64,-2) looks at
	        	// (12,64,-3), (10,64,-3), (12,64,-1) and (10,64,-1), so the example lamp at
	        	// (10,64,-3) is l2.
	        	Location l = new Location(event.getClickedBlock().getWorld(), x+1,y,z-1);
	        	Location l2 = new Location(event.getClickedBlock().getWorld(), x-1,y,z-1);
	        	Location l3 = new Location(event.getClickedBlock().getWorld(), x+1,y,z+1);
	        	Location l4 = new Location(event.getClickedBlock().getWorld(), x-1,y,z+1);
	        	// s1 to s4 sit one block up and one block out along +x, -x, -z and +z from the
	        	// lever. For that lever, s3 is (11,65,-3), the sign spot the example lamp was
	        	// built with.
	        	Location s1 = new Location(event.getClickedBlock().getWorld(), x+1,y+1,z);
	        	Location s2 = new Location(event.getClickedBlock().getWorld(), x-1,y+1,z);
	        	Location s3 = new Location(event.getClickedBlock().getWorld(), x,y+1,z-1);
	        	Location s4 = new Location(event.getClickedBlock().getWorld(), x,y+1,z+1);
	            final Block sn1 = s1.getBlock();
	            final Block sn2 = s2.getBlock();
	            final Block sn3 = s3.getBlock();
	            final Block sn4 = s4.getBlock();
	        	// contains only tests that a key exists. A held item with type id 0, which is air,
	        	// fails this test; then nothing below runs, the event is not cancelled and no
	        	// message is sent.
	        	if((plugin.useConfig.getslotConfig().contains("Slot Machines."+ l.toVector().toString())||
	    				plugin.useConfig.getslotConfig().contains("Slot Machines."+ l2.toVector().toString())||
	        			plugin.useConfig.getslotConfig().contains("Slot Machines."+ l3.toVector().toString())||
	    				plugin.useConfig.getslotConfig().contains("Slot Machines."+ l4.toVector().toString()))
	    				&& event.getPlayer().getItemInHand().getTypeId() != 0){
	        		// is keeps the stack that was in the hand, so the win branch can drop it after
	        		// the hand has been set to air.
	        		final ItemStack is = event.getPlayer().getItemInHand();
	        		final ItemStack air = new ItemStack(Material.AIR, 1);
	        		// The Sign cast relies on this WALL_SIGN check. Only the first wall sign found
	        		// among sn1 to sn4 is read.
	        		if(sn1.getType().equals(Material.WALL_SIGN)) {
	        			Sign s = (Sign)sn1.getState();
			    		// The first registered lamp among l, l2, l3 and l4 decides which block
			    		// goes to slotBlinker. The odds still come from sn1 whichever lamp
			    		// matched.
			    		if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l.toVector().toString()) != null){
				    		// Cancelling happens before the odds check. So a machine whose sign is
				    		// not an odds sign still cancels the lever click and blinks, but takes
				    		// nothing.
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l.getBlock();
				    		plugin.light.slotBlinker(b);
				    		if(board.isOddsSign(s)){
					    		 final int i = Integer.parseInt(s.getLine(1));
			    				 final int o = Integer.parseInt(s.getLine(2));
			    				 final int w = r.nextInt(o);
			    				 // The held item is taken only once the draw is made, so a sign that is not
			    				 // an odds sign, or whose numbers do not read, leaves it in the hand.
			    				 player.getInventory().setItemInHand(air);
				    			 // The outcome is already fixed in w; this synchronous task only
				    			 // reports it 80 ticks later, on the main server thread. Every
				    			 // local it reads is final so the anonymous Runnable can capture
				    			 // it.
				    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         // This captured i is the sign's winning number, not the
				    			         // field counter.
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!");
				    			        	 // The captured stack is dropped twice at the lever's
				    			        	 // position. dropItemNaturally adds a small random
				    			        	 // offset here, while the other branches use dropItem.
				    			        	 event.getClickedBlock().getWorld().dropItemNaturally(event.getClickedBlock().getLocation(), is);
				    			        	 event.getClickedBlock().getWorld().dropItemNaturally(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			            	plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
				    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l2.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l2.getBlock();
				    		plugin.light.slotBlinker(b);
				    		if(board.isOddsSign(s)){
				    			 final int i = Integer.parseInt(s.getLine(1));
				    			 final int o = Integer.parseInt(s.getLine(2));
				    			 final int w = r.nextInt(o);
				    			 player.getInventory().setItemInHand(air);
				    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!");
				    			        	 // dropItem places the stack at the lever's block
				    			        	 // location without dropItemNaturally's random offset.
				    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			        	plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
				    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l3.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l3.getBlock();
				    		plugin.light.slotBlinker(b);
				    		if(board.isOddsSign(s)){
				    			 final int i = Integer.parseInt(s.getLine(1));
				    			 final int o = Integer.parseInt(s.getLine(2));
				    			 final int w = r.nextInt(o);
				    			 player.getInventory().setItemInHand(air);
					    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
					    				public void run() {
					    			         if (w == i) {
					    			        	 plugin.m.sendMessage(player, "You win!!");
					    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        	 	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
					    			        } else {
					    			        	plugin.m.sendMessage(player, "You lost.");
					    			        }
					    				}
					    			}, 80L);
				    			}
				    		}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l4.toVector().toString()) != null){
					    		event.setCancelled(true);
					    		player.sendMessage("is machine");
					    		Block b = l4.getBlock();
					    		plugin.light.slotBlinker(b);
				    			if(board.isOddsSign(s)){
   				    			final int i = Integer.parseInt(s.getLine(1));
				    			 final int o = Integer.parseInt(s.getLine(2));
				    			 final int w = r.nextInt(o);
				    			 player.getInventory().setItemInHand(air);
				    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!"); 
				    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
    			        				 		event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			        	plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
			    		}
			    	}else if(sn2.getType().equals(Material.WALL_SIGN)) {
	        			 Sign s = (Sign)sn2.getState();
			    		if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l.getBlock();
				    		plugin.light.slotBlinker(b);
				    		// The odds come from the sn2 sign whichever of l to l4 matched.
				    		if(board.isOddsSign(s)){
					    		 final int i = Integer.parseInt(s.getLine(1));
					    		 final int o = Integer.parseInt(s.getLine(2));
					    		 final int w = r.nextInt(o);
					    		 player.getInventory().setItemInHand(air);
				    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!");
				    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
					        				 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			            	plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
				    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l2.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l2.getBlock();
				    		plugin.light.slotBlinker(b);
				    		if(board.isOddsSign(s)){
				    			 final int i = Integer.parseInt(s.getLine(1));
					    		 final int o = Integer.parseInt(s.getLine(2));
					    		 final int w = r.nextInt(o);
					    		 player.getInventory().setItemInHand(air);
				    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!");
				    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			    		plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
				    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l3.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l3.getBlock();
				    		plugin.light.slotBlinker(b);
				    		if(board.isOddsSign(s)){
				    			 final int i = Integer.parseInt(s.getLine(1));
					    		 final int o = Integer.parseInt(s.getLine(2));
					    		 final int w = r.nextInt(o);
					    		 player.getInventory().setItemInHand(air);
				    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
				    				public void run() {
				    			         if (w == i) {
				    			        	 plugin.m.sendMessage(player, "You win!!");
				    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				    			        } else {
				    			        	plugin.m.sendMessage(player, "You lost.");
				    			        }
				    				}
				    			}, 80L);
				    		}
			    		}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l4.toVector().toString()) != null){
				    		event.setCancelled(true);
				    		player.sendMessage("is machine");
				    		Block b = l4.getBlock();
				    		plugin.light.slotBlinker(b);
			    			if(board.isOddsSign(s)){
			    			 final int i = Integer.parseInt(s.getLine(1));
				    		 final int o = Integer.parseInt(s.getLine(2));
				    		 final int w = r.nextInt(o);
				    		 player.getInventory().setItemInHand(air);
			    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!"); 
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
				 			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			            	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
		    		}
				}else if(sn3.getType().equals(Material.WALL_SIGN)) {
		    		final Sign s = (Sign)sn3.getState();
		    		if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l.toVector().toString()) != null){
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l.getBlock();
			    		plugin.light.slotBlinker(b);
			    		if(board.isOddsSign(s)){
			    			 final int i = Integer.parseInt(s.getLine(1));
			    			 final int o = Integer.parseInt(s.getLine(2));
			    			 final int w = r.nextInt(o);
			    			 player.getInventory().setItemInHand(air);
			    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!"); 
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			        	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
			    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l2.toVector().toString()) != null){
			    		// With the example layout the draw runs here: lamp l2 at (10,64,-3)
			    		// blinks, and the sign at (11,65,-3) supplies the odds.
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l2.getBlock();
			    		plugin.light.slotBlinker(b);
			    		if(board.isOddsSign(s)){
			    			final int i = Integer.parseInt(s.getLine(1));
			    			final int o = Integer.parseInt(s.getLine(2));
			    			final int w = r.nextInt(o);
			    			player.getInventory().setItemInHand(air);
			    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!");
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			        	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
			    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l3.toVector().toString()) != null){
			    		// Same steps with the l3 lamp and the sn3 sign.
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l3.getBlock();
			    		plugin.light.slotBlinker(b);
			    		if(board.isOddsSign(s)){
			    			 final int i = Integer.parseInt(s.getLine(1));
				    		 final int o = Integer.parseInt(s.getLine(2));
				    		 final int w = r.nextInt(o);
				    		 player.getInventory().setItemInHand(air);
			    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!");
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			        	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
		    		}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l4.toVector().toString()) != null){
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l4.getBlock();
			    		plugin.light.slotBlinker(b);
		    			if(s.getLine(0).equalsIgnoreCase("[odds]")){
		    			 final int i = Integer.parseInt(s.getLine(1));
			    		 final int o = Integer.parseInt(s.getLine(2));
			    		 final int w = r.nextInt(o);
			    		 player.getInventory().setItemInHand(air);
		    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
		    				public void run() {
		    			         if (w == i) {
		    			        	 plugin.m.sendMessage(player, "You win!!"); 
		    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
	    			        	 	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
		    			        } else {
		    			            	plugin.m.sendMessage(player, "You lost.");
		    			        }
		    				}
		    			}, 80L);
		    		}
	    		}
				}else if(sn4.getType().equals(Material.WALL_SIGN)) {
		    		final Sign s = (Sign)sn4.getState();
		    		if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l.toVector().toString()) != null){
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l.getBlock();
			    		plugin.light.slotBlinker(b);
			    		if(s.getLine(0).equalsIgnoreCase("[odds]")){
			    			 final int i = Integer.parseInt(s.getLine(1));
			    			 final int o = Integer.parseInt(s.getLine(2));
			    			 final int w = r.nextInt(o);
			    			 player.getInventory().setItemInHand(air);
			    			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!"); 
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			        	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
			    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l2.toVector().toString()) != null){
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l2.getBlock();
			    		plugin.light.slotBlinker(b);
			    		// From here the sn4 branches go back to board.isOddsSign.
			    		if(board.isOddsSign(s)){
			    			 final int i = Integer.parseInt(s.getLine(1));
			    			 final int o = Integer.parseInt(s.getLine(2));
			    			 final int w = r.nextInt(o);
			    			 player.getInventory().setItemInHand(air);
			    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
			    				public void run() {
			    			         if (w == i) {
			    			        	 plugin.m.sendMessage(player, "You win!!"); 
			    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
			    			        } else {
			    			        	plugin.m.sendMessage(player, "You lost.");
			    			        }
			    				}
			    			}, 80L);
			    		}
			    	}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l3.toVector().toString()) != null){
			    		// Same draw with the l3 lamp and the sn4 sign.
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l3.getBlock();
			    		plugin.light.slotBlinker(b);
			    		if(board.isOddsSign(s)){
			    			 final int i = Integer.parseInt(s.getLine(1));
				    		 final int o = Integer.parseInt(s.getLine(2));
				    		 final int w = r.nextInt(o);
				    		 player.getInventory().setItemInHand(air);
		    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
		    				public void run() {
		    			         if (w == i) {
		    			        	 plugin.m.sendMessage(player, "You win!!");
		    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
		    			 			 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
		    			        } else {
		    			        	plugin.m.sendMessage(player, "You lost.");
		    			        }
		    				}
		    			}, 80L);
		    		}
	    		}else if (plugin.useConfig.getslotConfig().getString("Slot Machines." + l4.toVector().toString()) != null){
			    		// Final lamp corner for the final sign spot.
			    		event.setCancelled(true);
			    		player.sendMessage("is machine");
			    		Block b = l4.getBlock();
			    		plugin.light.slotBlinker(b);
		    			if(board.isOddsSign(s)){
		    			 final int i = Integer.parseInt(s.getLine(1));
			    		 final int o = Integer.parseInt(s.getLine(2));
			    		 final int w = r.nextInt(o);
			    		 player.getInventory().setItemInHand(air);
		    			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin , new Runnable() {
		    				public void run() {
		    			         if (w == i) {
		    			        	 plugin.m.sendMessage(player, "You win!!"); 
		    			        	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
	    			        	 	 event.getClickedBlock().getWorld().dropItem(event.getClickedBlock().getLocation(), is);
		    			        } else {
		    			            	plugin.m.sendMessage(player, "You lost.");
		    			        }
		    				}
		    			}, 80L);
		    		}
	    		}
				}else{
	    			event.setCancelled(true);
	    			plugin.m.sendMessage(player, "You must have the item you wish to bet in your hand.");
	    		}
	        }
		}
	}
}
