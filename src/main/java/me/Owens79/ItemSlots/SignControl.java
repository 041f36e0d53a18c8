/*
 * Checks slot machine signs. isOddsSign tests whether the first line reads [odds], ignoring case.
 * noBlankOdds returns early for odds signs, or when the second and third lines both hold text.
 */
package me.Owens79.ItemSlots;

import org.bukkit.block.Sign;
import org.bukkit.event.block.BlockPlaceEvent;

public class SignControl {
	
	
	
	ItemSlots plugin;
	SlotsListener listen;
	
	
	
	 SignControl(SlotsListener sl, ItemSlots plug){
		 
		 listen = sl;
		 plugin = plug;
		 
	 }

	public boolean isOddsSign(Sign sn){
		
		if(sn.getLine(0).equalsIgnoreCase("[odds]")){
			
			return true;
			
		} else {
			return false;
		}
	}
	 
	 
     public void noBlankOdds(Sign sn, BlockPlaceEvent bp){

	 if(isOddsSign(sn)){
		 return;
	 }

	 if(!sn.getLine(1).isEmpty() && !sn.getLine(2).isEmpty()){

		 return;

	 }

 }

}
