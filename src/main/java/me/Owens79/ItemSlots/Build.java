package me.Owens79.ItemSlots;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;

public class Build {

	private ItemSlots plugin;
	private BlockPlaceEvent event;
	private Player player;
	private final int NUM_PARTS = 2;
	public final int LEVER = 0;
	public final int SIGN = 1;
	/*
	 * Machine part indices:
	 * 0 = lever
	 * 1 = sign
	 */
	Location local;
	private int x;
	private int y;
	private int z;
	private Block[] northMac = new Block[NUM_PARTS];
	private Block[] southMac = new Block[NUM_PARTS];
	private Block[] eastMac = new Block[NUM_PARTS];
	private Block[] westMac = new Block[NUM_PARTS];
	private Block dispenser = null;
	
	/**
	 * Only this constructor sets event and player; objects built with the plugin-only constructor
	 * cannot use the methods that read them.
	 */
	Build(BlockPlaceEvent event, ItemSlots plugin){
		this.plugin = plugin;
		this.event = event;
		this.player = this.event.getPlayer();
	}
	
	public Build(ItemSlots plugin){
		this.plugin = plugin;
	}
	
	public boolean canBuild(){
		// Either the ItemSlots.Build permission or operator status is enough.
		if(!player.hasPermission("ItemSlots.Build") && !player.isOp()){
			return false;
		}
		return true;
	}
	
	public boolean isLampPlaced(){
		return event.getBlock().getType().equals(Material.REDSTONE_LAMP_OFF);
	}
	
	public boolean isLever(Block block){
		return block.getType().equals(Material.LEVER);
	}
	
	public boolean isWallSign(Block block){
		return block.getType().equals(Material.WALL_SIGN);
	}
	
	private Sign getSign(Block block){
		Sign sign = null;
		try {
			sign = (Sign) block.getState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}
	
	public boolean isDispenserPlaced() {
		// Needs setLocal first; dispenser stays null until setMachine sets it.
		return dispenser.getType().equals(Material.DISPENSER);
	}
	
	public void setLocal(){
		local = event.getBlock().getLocation();
		setMachine();
	}
	
	private void setMachine(){
		x = local.getBlockX();
		y = local.getBlockY();
		z = local.getBlockZ();
		// With the lamp at (x, y, z), the north lever sits at (x-1, y, z-1) and the sign at (x,
		// y+1, z-1); the dispenser, shared by every facing, is at (x, y-1, z).
		northMac[LEVER] = local.getWorld().getBlockAt(x - 1, y, z - 1);
		northMac[SIGN] = local.getWorld().getBlockAt(x, y + 1, z - 1);
		
		southMac[LEVER] = local.getWorld().getBlockAt(x + 1, y, z + 1);
		southMac[SIGN] = local.getWorld().getBlockAt(x, y + 1, z + 1);
		
		eastMac[LEVER] = local.getWorld().getBlockAt(x + 1, y, z - 1);
		eastMac[SIGN] = local.getWorld().getBlockAt(x + 1, y + 1, z);
		
		westMac[LEVER] = local.getWorld().getBlockAt(x - 1, y, z + 1);
		westMac[SIGN] = local.getWorld().getBlockAt(x - 1, y + 1, z);
		
		dispenser = local.getWorld().getBlockAt(x, y - 1, z);
	}
	
	private boolean isNorth(){
		if(isWallSign(northMac[SIGN])){
			if(isLever(northMac[LEVER])){
				if(isDispenserPlaced()){
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isSouth(){
		if(isWallSign(southMac[SIGN])){
			if(isLever(southMac[LEVER])){
				if(isDispenserPlaced()){
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isEast(){
		if(isWallSign(eastMac[SIGN])){
			if(isLever(eastMac[LEVER])){
				if(isDispenserPlaced()){
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isWest(){
		if(isWallSign(westMac[SIGN])){
			if(isLever(westMac[LEVER])){
				if(isDispenserPlaced()){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isMachine(){
		// True when at least one facing has its sign, lever and dispenser in place.
		if(!isNorth() && !isSouth() && !isEast() && !isWest()){
			return false;
		}
		return true;
	}

	private int getNums(Sign sign, int line){
		int num = 0;
		if(!sign.getLine(line).isEmpty()){
			num = Integer.parseInt(sign.getLine(line));
		}else{
			num = 0;
		}
		return num;
	}

	/**
	 * Call only after isMachine returns true; otherwise no facing matches and sign stays null.
	 */
	public void setSign(){
		Block sign = null;
		if(isNorth()){
			sign = northMac[SIGN];
		}else if(isSouth()){
			sign = southMac[SIGN];
		}else if(isEast()){
			sign = eastMac[SIGN];
		}else if(isWest()){
			sign = westMac[SIGN];
		}
		fixSign(sign);
	}

	private void fixSign(Block block){
		Sign sign = getSign(block);
		int signOdd = getNums(sign, 1);
		int signPay = getNums(sign, 2);
		
		sign.setLine(0, plugin.getConfig().getString("Machine_Marker"));
		// A value of 0 also covers an empty line. With Max_Odds 50, a sign reading 80 gets the
		// configured Max_Odds text, 30 stays 30, and a negative number is kept as written.
		if(signOdd == 0){
			sign.setLine(1, plugin.getConfig().getString("Base_Odds"));
		}else if(signOdd > plugin.getConfig().getInt("Max_Odds")){
			sign.setLine(1, plugin.getConfig().getString("Max_Odds"));
		}else{
			sign.setLine(1, String.valueOf(signOdd));
		}
		if(signPay == 0){
			sign.setLine(2, plugin.getConfig().getString("Base_Pay_Out"));
		}else if(signPay > plugin.getConfig().getInt("Max_Pay_Out")){
			sign.setLine(2, plugin.getConfig().getString("Max_Pay_Out"));
		}else{
			sign.setLine(2, String.valueOf(signPay));
		}
		// Changes to the Sign state only reach the world block after update.
		sign.update();
	}
	// tester 
	public void localTester(){
		// Sends the placed block's string form to the player through toBoth.
		plugin.toBoth(player, String.valueOf(this.event.getBlock()));
	}
}
