/*
 * Draws a trailing sprite that follows a master, which is either a Star or another StarChild, at a
 * fixed distance along the master's path. The master records its bounce points into history
 * through addPoint. update walks from the master's current position back through those points,
 * adding up segment lengths until they reach distance. It then pulls the sprite to within the
 * leftover length of the point it found. When the trail is long enough, the oldest point is passed
 * on to this child's own child, and then update recurses down the chain.
 */
package com.fenraren.islash.iphoneEngine.Star;

import com.fenraren.islash.abstracts.WhitenableSprite;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;

import java.util.ArrayList;

public class StarChild implements StarObject {
	
	StarChildType type;
	public WhitenableSprite starSprite;
	public StarChild child; 			// recursive sticky controll -> child
	public float radius;
	float distance;
	StarObject master; 			// for get position of master
	ArrayList<CGPoint> history; // history of master positions
	
	public StarChild(StarChildType aType, StarObject aMaster, float aAngle) {
		if (aType == StarChildType.kStarGhostChild) {
        	starSprite = new WhitenableSprite(0.0f,0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_GHOST_ID).deepCopy());
        	// The follow distance is measured along the path. Comet links are also scaled down,
        	// which shrinks the radius taken from the scaled width.
        	distance = 10.7f;
        } else if (aType == StarChildType.kStarCometChild1) {
        	starSprite = new WhitenableSprite(0.0f,0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_COMET_ID).deepCopy());
        	distance = 50.0f;
        	starSprite.setScale(0.8f);
        } else if (aType == StarChildType.kStarCometChild2) {
        	starSprite = new WhitenableSprite(0.0f,0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_COMET_ID).deepCopy());
        	starSprite.setScale(0.6f);
        	distance = 41.0f;
        }
		
		type = aType;
		radius = starSprite.getWidthScaled()/2.0f;
		master = aMaster;
		child=null;
		starSprite.setPosition(master.getX(), master.getY());
		history = new ArrayList<CGPoint>();
	}
	
	
	void addPoint(CGPoint aPoint) {
		history.add(aPoint);
	}
	
	// pulls the sprite to at most aDistance from aPoint
	void pullTowards(CGPoint aPoint, float aDistance) {
		
		// The sprite moves only when it is farther than aDistance. It is then placed on the line
		// to aPoint at exactly that distance: from (100, 0) towards (0, 0) with distance 50 it
		// lands at (50, 0).
		float currentDistance = Geometry.distanceBetweenTwoPoint(new CGPoint(starSprite.getX(),starSprite.getY()), aPoint);
        
        if (currentDistance > aDistance) {
        	// new position on the line towards aPoint
        	float nx = aPoint.x + (starSprite.getX() - aPoint.x)/currentDistance * aDistance;
        	float ny = aPoint.y + (starSprite.getY() - aPoint.y)/currentDistance * aDistance;
        	starSprite.setPosition(nx, ny);
        } 
	}
	
	// child will update whenever master updates
	void update() {
		
		float destDistance = distance;
	    CGPoint destPoint = new CGPoint(master.getX(),master.getY());
		
		// Example: distance 50, master at (30, 30), history [A(0, 40), B(30, 0)]. The segment from
		// the master to B is 30 long, and B to A brings the total to 80, which is at least 50. So
		// destPoint = B, destDistance = 20, and A is dropped.
		if(history.size()>0) {
		
			float totalDistance = 0.0f;	
			
			// from parent to child points
			for (int i=history.size()-1; i>=0; i--) {
				
				CGPoint point1 = null;
				if (i==history.size()-1) {
					point1 = destPoint;
				} else {
					point1 = history.get(i+1);
				}
				
				CGPoint point2 = history.get(i);
				
				float lineDistance = Geometry.distanceBetweenTwoPoint(point1, point2);
				totalDistance += lineDistance;
				
				// if totalDistance geater than configure distance between
				if (totalDistance>=distance) {
					
					destPoint = point1;
					destDistance = distance - (totalDistance - lineDistance);
					
					// pass the oldest point on to the child
					if (child!=null) {
						child.addPoint(history.get(0));
					}
					
					// Each update drops at most one history point.
					history.remove(0);
					break;
				}
				
				// If the whole history is shorter than distance, the remainder is measured from
				// the oldest point.
				if (i==0) {
					destPoint = point2;
					destDistance = distance - totalDistance;
				}
			}
		}
		
		 // set rotation to master
		starSprite.setRotation(master.getRotation()); 
		pullTowards(destPoint, destDistance);
		
		// in case of twin
		if (child!=null) {
			child.update();
		}
	}
	
	@Override
	public float getRotation() {
		return starSprite.getRotation();
	}

	@Override
	public float getX() {
		return starSprite.getX();
	}

	@Override
	public float getY() {
		return starSprite.getY();
	}
	
	@Override
	public WhitenableSprite getStarSprite() {
		return starSprite;
	}
	
	@Override
	public StarChild getChild() {
		return child;
	}
}
