package me.Owens79.ItemSlots;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Activate {
	
	private ItemSlots plugin;
	private PlayerInteractEvent event;
	private Player player;
	/**
	 * Size of each layout array; LAMP, SIGN and DISPENSER are the indices into it.
	 */
	private final int NUM_PARTS = 3;
	public final int LAMP = 0;
	public final int SIGN = 1;
	public final int DISPENSER = 2;
	private Location local;
	private int x;
	private int y;
	private int z;
	/**
	 * One array per facing, filled by setLocal; each holds the blocks where the lamp, sign and
	 * dispenser must be for that facing.
	 */
	private Block[] northMac = new Block[NUM_PARTS];
	private Block[] southMac = new Block[NUM_PARTS];
	private Block[] eastMac = new Block[NUM_PARTS];
	private Block[] westMac = new Block[NUM_PARTS];
	/**
	 * Holds the stacks taken from the dispenser by setInventory; runDispenser reads them later
	 * inside the delayed bet, so the field must stay set until then.
	 */
	ItemStack[] contents;
	/*
	 * Machine part indices:
	 * 0 = lamp
	 * 1 = sign
	 * 2 = dispenser
	 */
	
	public Activate(PlayerInteractEvent event, ItemSlots plugin){
		this.plugin = plugin;
		this.event = event;
		this.player = this.event.getPlayer();
	}
	
	public boolean canUse(){
		if(!player.hasPermission("ItemSlots.Use")){
			return false;
		}
		return true;
	}
	
	public boolean didClickLever(){
		if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			if(event.getClickedBlock().getType().equals(Material.LEVER)){
				return true;
			}
		}
		return false;
	}
	
	public void setLocal(){
		local = event.getClickedBlock().getLocation();
		x = local.getBlockX();
		y = local.getBlockY();
		z = local.getBlockZ();
		// With the lever at (x, y, z), the north lamp is at (x-1, y, z-1) with its dispenser
		// directly below it, and the sign is at (x-1, y+1, z); the other facings mirror these
		// offsets.
		northMac[LAMP] = local.getWorld().getBlockAt(x - 1, y, z - 1);
		northMac[SIGN] = local.getWorld().getBlockAt(x - 1, y + 1, z);
		northMac[DISPENSER] = local.getWorld().getBlockAt(x - 1, y - 1, z - 1);
		
		southMac[LAMP] = local.getWorld().getBlockAt(x + 1, y, z + 1);
		southMac[SIGN] = local.getWorld().getBlockAt(x + 1, y + 1, z);
		southMac[DISPENSER] = local.getWorld().getBlockAt(x + 1, y - 1, z + 1);
		
		eastMac[LAMP] = local.getWorld().getBlockAt(x + 1, y, z - 1);
		eastMac[SIGN] = local.getWorld().getBlockAt(x, y + 1, z - 1);
		eastMac[DISPENSER] = local.getWorld().getBlockAt(x + 1, y - 1, z - 1);
		
		westMac[LAMP] = local.getWorld().getBlockAt(x - 1, y, z + 1);
		westMac[SIGN] = local.getWorld().getBlockAt(x, y + 1, z + 1);
		westMac[DISPENSER] = local.getWorld().getBlockAt(x - 1, y - 1, z + 1);
			
	}
	
	public boolean isLamp(Block block){
		// Only the unlit lamp matches, so a machine whose lamp is already lit is not recognised.
		return block.getType().equals(Material.REDSTONE_LAMP_OFF);
	}
	
	public boolean isDispenser(Block block){
		return block.getType().equals(Material.DISPENSER);
	}
	
	public boolean isWallSign(Block block){
		return block.getType().equals(Material.WALL_SIGN);
	}
	
	/**
	 * All three blocks must match; the first facing that passes is the one runMachine uses.
	 */
	public boolean isNorth(){
		if(isLamp(northMac[LAMP])){
			if(isWallSign(northMac[SIGN])){
				if(isDispenser(northMac[DISPENSER])){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isSouth(){
		if(isLamp(southMac[LAMP])){
			if(isWallSign(southMac[SIGN])){
				if(isDispenser(southMac[DISPENSER])){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isEast(){
		if(isLamp(eastMac[LAMP])){
			if(isWallSign(eastMac[SIGN])){
				if(isDispenser(eastMac[DISPENSER])){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isWest(){
		if(isLamp(westMac[LAMP])){
			if(isWallSign(westMac[SIGN])){
				if(isDispenser(westMac[DISPENSER])){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Lights the lamp on each run while i counts from 0 to 5, so it runs six times at Repeat's
	 * 10-tick period and cancels itself on the sixth run, 60 ticks after scheduling.
	 */
	public void blink(final Block lamp){
		@SuppressWarnings("unused")
		Repeat spin = new Repeat(plugin){
			int i = 0;
			int times = 5;
			@Override
			public void run(){
				lamp.setType(Material.REDSTONE_LAMP_ON);
				if(i == times){
					this.cancel();
				}else{
					i++;
				}
				
			}
		};
	}
	
	private Sign getSign(Block block){
		return (Sign) block.getState();
	}
	
	/**
	 * An empty line gives 0; any other text goes through Integer.parseInt, which throws
	 * NumberFormatException if the text is not a whole number.
	 */
	private int getNum(Sign sign, int line){
		if(sign.getLine(line).isEmpty()){
			return 0;
		}else{
			return Integer.parseInt(sign.getLine(line));
		}
	}
	
	private Dispenser getDispenser(Block block){
		return (Dispenser) block.getState();
	}
	
	/**
	 * Must run before clearOut so the stacks are read while the dispenser still holds them.
	 */
	private void setInventory(Block block){
		this.contents = getDispenser(block).getInventory().getContents();
	}
	
	private void clearOut(Block block){
		getDispenser(block).getInventory().clear();
	}
	
	// drops each stored stack "pay" times at the player's location
	private void runDispenser(Block block, int pay) {
		// Null slots are skipped; with two filled slots and pay 3, six item drops are made.
		for(ItemStack con: contents){
			for (int j = 0; j < pay; j++){
				if(con != null){
					block.getWorld().dropItem(player.getLocation(), con);
				}
					
			}
		}
	}
	
	/**
	 * chance is drawn now, in the range 0 to 99, and the bet is won when odd > chance, so odd is
	 * a percent: odd 30 wins on 30 of 100 draws. The message and payout come after Delay's 75
	 * ticks.
	 */
	private void runBet(final Block disp, final int pay, final int odd){
		final int chance = new Random().nextInt(100);
		@SuppressWarnings("unused")
		Delay release = new Delay(plugin){
			@Override
			public void run(){
				if(odd > chance){
					plugin.m.sendMessage(player, plugin.getConfig().getString("Win_Msg"));
					runDispenser(disp, pay);
				}else{
					plugin.m.sendMessage(player, plugin.getConfig().getString("Lose_Msg"));
				}
			}
		};
	}
	
	public void runMachine(){
		int pay = 0;
		int odd = 0;
		Block sgn = null;
		Block lamp = null;
		Block disp = null;
		Sign sign = null;
		
		// West is the fallback: its blocks are used whenever north, south and east all fail,
		// without calling isWest.
		if(isNorth()){
			lamp = northMac[LAMP];
			sgn = northMac[SIGN];
			disp = northMac[DISPENSER];
		}else if(isSouth()){
			lamp = southMac[LAMP];
			sgn = southMac[SIGN];
			disp = southMac[DISPENSER];
		}else if(isEast()){
			lamp = eastMac[LAMP];
			sgn = eastMac[SIGN];
			disp = eastMac[DISPENSER];
		}else{
			lamp = westMac[LAMP];
			sgn = westMac[SIGN];
			disp = westMac[DISPENSER];
		}
		
		sign = getSign(sgn);
		odd = getNum(sign, 1);
		pay = getNum(sign, 2);
		setInventory(disp);
		// The dispenser is emptied before the zero check, so its items are taken even when odd or
		// pay is 0 and no bet runs.
		clearOut(disp);
		if(odd != 0 && pay != 0){
			try {
				// Cancelling the interaction stops the server's own handling of this click from
				// going ahead.
				event.setCancelled(true);
				blink(lamp);
				runBet(disp, pay, odd);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			
		}
	}
}
