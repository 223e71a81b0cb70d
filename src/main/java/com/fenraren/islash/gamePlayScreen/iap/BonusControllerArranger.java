/*
 * Lays out bonus time counters in a single horizontal row. Each update eases every watched counter
 * toward its slot x, firstX + deltaX * index, so when a counter is forgotten, the later ones slide
 * left. New counters take their starting position from getXForNewPosition, which is the slot just
 * past the current list.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import com.fenraren.islash.iphoneEngine.Bonus.BonusTimeCounter;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.ArrayList;

public class BonusControllerArranger {

	private ResolutionManager resolutionMngr;
	ArrayList<BonusTimeCounter> controllers;
	
	final float firstX = 30.0f;
	final float firstY = 50.0f;
	final float deltaX = 50.0f; 
	final float controllerAnimSpeed = 10.0f;
	
	public BonusControllerArranger(ResolutionManager resolutionMngr){
		this.resolutionMngr = resolutionMngr;
		controllers = new ArrayList<BonusTimeCounter>();
	}
	
	public float getYForNewPosition(){
		// Every counter shares one row: 80 minus the scene indent.
		return firstY - resolutionMngr.levelSceneIndent + 30.0f;
	}
	
	float getXForPosition(float pos){
		// For example, slot 2 gives 30 + 50 * 2 = 130.
		return firstX + deltaX*pos;
	}
	public float getXForNewPosition(){
		return getXForPosition(controllers.size());
	}
	
	public void watchController(BonusTimeCounter controller){
		controllers.add(controller);
	}
	public void forgetController(BonusTimeCounter controller){
		controllers.remove(controller);
	}
	public void update(float delta){
	
		BonusTimeCounter ctrl;
		for (int i = 0; i < controllers.size(); i++){
			ctrl = controllers.get(i);
			
			float targetX = getXForPosition(i);
			
			if (ctrl.getX() == targetX) continue;
			
			// Within 1 px of the target, the counter snaps to it so easing can end.
			if (Math.abs(ctrl.getX() - targetX) < 1){
				ctrl.setPosition(targetX, ctrl.getY());
			} else {
				// Each frame covers delta * 10 of the remaining gap; at delta 0.016 that is 16 %.
				ctrl.setPosition(ctrl.getX() + (targetX - ctrl.getX())*delta*controllerAnimSpeed, ctrl.getY());
			}
		}
		
	}
}
