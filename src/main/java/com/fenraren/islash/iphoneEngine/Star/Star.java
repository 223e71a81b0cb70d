/*
 * Moves one star sprite around a level, bounces it off a boundary shape and spins it, while
 * running timed behaviour that depends on its type. The constructor sets speed, spin and texture
 * by type and picks a random heading. Ghost and comet stars also get a chain of two StarChild
 * sprites that trail behind them. Each update first checks the status: frozen, falling and slashed
 * stars each run their own routine. Any other star collides, eases timeFactor towards
 * targetTimeFactor, moves, and then runs its death or ghost logic. kStarStatusWillExplode and
 * kStarStatusWillBreakIce are only set here as signals, and update keeps moving such stars as if
 * they were normal.
 */
package com.fenraren.islash.iphoneEngine.Star;

import android.content.Context;

import com.fenraren.islash.abstracts.WhitenableSprite;
import com.fenraren.islash.iSlash;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Vector;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class Star implements StarObject {
	
	/**
	 * Once a death star has this much countdown left, its overlay starts to pulse.
	 */
	final int kTotalStarType = 7;
	final float kDeathStarAlarmTime = 8.0f;
	/**
	 * Once this much ice time is left, a frozen star starts to shake.
	 */
	final float kFreezedStarAlertTime = 3.0f;
	final float kStarSmallSize = 45.0f;
	/**
	 * Used to scale the ice overlay: iceScale = star width / 62, so a 45-wide star gets about
	 * 0.73.
	 */
	final float kStarBigSize = 62.0f;
	final float kStarElasticity = 1.0f;  // bounce
	/**
	 * Added to vy each second while the star falls.
	 */
	final float kStarGravity = 750.0f;
	final int kMaxCollideIteraction = 5;
	final int kMaxChildCount = 3;
	
	public StarType type;
    public Sprite iceSprite; 		
	public WhitenableSprite starSprite; 		
	Star mother;
	public StarChild child;
	public StarStatus status;
	public float radius; // spritesheet sprite radius
	public float vx,vy; // velocity vx, vy
	float rotationSpeed; // rotate speed while star is moving
	/**
	 * Length of the current timed phase, compared with actionCount, which advances by
	 * timeFactor*delta and so slows down whenever the star slows down.
	 */
	public float actionTime;
	public boolean shouldBeDiscarded;
	public boolean touched;
	boolean animBack;
	/**
	 * Speed multiplier for movement, spin and countdowns. It closes 1/timeSmoothing of its gap to
	 * targetTimeFactor on each frame.
	 */
	float timeFactor;
	float targetTimeFactor;
	float timeSmoothing;
	float freezeTimeFactor;
	float actionCount;
	/**
	 * Phase index inside the death and ghost sequences.
	 */
	int actionStep;
	/**
	 * Count and length of the current ice bonus, set by freeze.
	 */
	float bonusActionCount;
	float bonusActionTime;
	/**
	 * Set when the death countdown begins stopping the star; once set, slowDown and resume are
	 * ignored.
	 */
	boolean selfControl;
	float scaleTo;
	float scale;
	int childCount;
	long birthTime;
	float scalePoint;
	ResolutionManager resolutionManager;
	boolean freezeSoundPlaying;
	
	private Context context;
	private Rectangle levelShapeHolder;
	
	public Star() {}
	
	/**
	 * (x, y) is taken as the star's centre; the sprite is moved up and left by its radius once the
	 * texture size is known.
	 */
	public Star(StarType newType, float x, float y, BoundaryShape boundaryShape, Rectangle levelShapeHolder, ResolutionManager resolutionManager, Context context) {
				
		this.context = context;
		this.levelShapeHolder = levelShapeHolder;
		this.resolutionManager = resolutionManager;
		
		float speed = 0.0f;

		if (newType == StarType.kStarSmall) {
			speed = 195.0f; 
			rotationSpeed = 9.0f;
			actionTime = 0.0f;
			starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_SMALL_ID).deepCopy());	
        } else if (newType == StarType.kStarFast) {
        	speed = 315.0f; 
        	rotationSpeed = 13.0f;
        	actionTime = 0.0f;
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_SMALL_FAST_ID).deepCopy());
        } else if (newType == StarType.kStarBig) {
        	speed = 118.0f; 
        	rotationSpeed = 6.0f;
        	actionTime = 0.0f;
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_BIG_ID).deepCopy());
        } else if (newType == StarType.kStarDead) {
        	speed = 118.0f; 
        	rotationSpeed = 6.0f;
        	// Both death types start a 1500-unit countdown, but update runs updateDeathStar only
        	// for kStarDead.
        	actionTime = 1500.0f;
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_DEATH_ID).deepCopy());
        	
        	Sprite deathOn = new Sprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_DEATH_ON_ID).deepCopy());
            starSprite.attachChild(deathOn);
            starSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
            deathOn.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if (newType == StarType.kStarDeadFake) {
        	speed = 118.0f; 
        	rotationSpeed = 6.0f;
        	actionTime = 1500.0f;
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_DEATH_ID).deepCopy());
        	
        	Sprite deathOn = new Sprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_DEATH_ON_ID).deepCopy());
            starSprite.attachChild(deathOn);
            starSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
            deathOn.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if (newType == StarType.kStarGhost) {
        	speed = 250.0f; 
        	rotationSpeed = 7.0f;
        	// The ghost stays visible for 8 to 24 units before it first fades.
        	actionTime = getActionTime(StarAction.kActionGhostIn);
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_GHOST_ID).deepCopy());
        	
        	Sprite ghostOn = new WhitenableSprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_GHOST_ON_ID).deepCopy());
            starSprite.attachChild(ghostOn);
            starSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
            ghostOn.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if (newType == StarType.kStarComet) {
        	speed = 250.0f; 
        	rotationSpeed = 7.0f;
        	actionTime = 0.0f;
        	starSprite = new WhitenableSprite(x,y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STAR_COMET_ID).deepCopy());
        }
		
		freezeSoundPlaying= false;
		shouldBeDiscarded = false;
		touched= false;
		selfControl=false;
		animBack=false;
		actionCount=0;
		actionStep=0;
		scale=1.0f;
		childCount=0;

		birthTime = System.currentTimeMillis();
		
		// random initial direction for vector[vx, vy]
		Random rand = new Random();
		// Heading in whole degrees, 0 to 359. For example, 90 degrees with speed 195 gives vx of
		// about 0 and vy = 195.
		float angle = Math.abs(rand.nextInt())%360;
		
		vx = (float) (Math.cos(Geometry.DEGREES_TO_RADIANS(angle)) * speed);
	    vy = (float) (Math.sin(Geometry.DEGREES_TO_RADIANS(angle)) * speed);
		
	    timeFactor = 1f;
		targetTimeFactor = 1f;
	    timeSmoothing = 20f; // target reach smoothing
		status = StarStatus.kStarStatusNormal;
		type=newType;
		
		radius = starSprite.getWidth()/2.0f;
		// Sprite positions are top-left corners. A 45-wide sprite at x = 100 ends up at 77.5, so
		// that its centre sits at 100.
		starSprite.setPosition(starSprite.getX()-radius, starSprite.getY()-radius);
		
		// attach effect children to the star
		if (type==StarType.kStarDead) {
			// The death pulse overlay starts hidden and is faded in by updateDeathStar.
			starSprite.getChild(0).setAlpha(0.0f);
		} else if (type==StarType.kStarGhost) {
			
			starSprite.getChild(0).setAlpha(0.0f);
			
			// Ghost trail: the star is followed by child, and child is followed by child.child.
			// Their alphas stay at 1/2.5 and 1/5 of the star's alpha.
			StarChild tChild = new StarChild(StarChildType.kStarGhostChild, this, angle);
			tChild.starSprite.setAlpha(starSprite.getAlpha()/2.5f);
			child=tChild;
			levelShapeHolder.attachChild(child.starSprite);
			
			StarChild tChild1 = new StarChild(StarChildType.kStarGhostChild, child, angle);
			tChild1.starSprite.setAlpha(starSprite.getAlpha()/5.0f);
			child.child=tChild1;
			levelShapeHolder.attachChild(child.child.starSprite);
			
		} else if (type==StarType.kStarComet) {
			
			// Comet trail with two links; StarChild scales them to 0.8 and 0.6.
			child=new StarChild(StarChildType.kStarCometChild1, this, angle);
			levelShapeHolder.attachChild(child.starSprite);
			
			child.child=new StarChild(StarChildType.kStarCometChild2, child, angle);
			levelShapeHolder.attachChild(child.child.starSprite);
		}
		
		levelShapeHolder.attachChild(starSprite);    
		
		// at 30 fps the star rotates faster
		if ((int)iSlash.limitedFps==30) {
			rotationSpeed *= 1.8f;
		}
		
	}
	
	public void update(float delta, BoundaryShape boundaryShape, ArrayList<Star> starList) {
		// Capping delta at 0.1 s limits how far one long frame can move the star, and keeps
		// collideWithShape to at most six sub-steps.
		float min_delta = Math.min(delta, 0.1f);
		
		if (status==StarStatus.kStarStatusFreezed) {
			
			// Frozen stars still bounce, so that a star still drifting towards a halt cannot leave
			// the boundary.
			collideWithShape(min_delta, boundaryShape); // colliding on freeze
			updateFreezedStar(min_delta);
			
		} else if (status==StarStatus.kStarStatusFalling) {
			
			updateFallingStar(min_delta);
			
		} else if (status==StarStatus.kStarStatusSlashed) {
			
			updateSlashedStar(min_delta);
			
		} else {
			
			collideWithShape(min_delta, boundaryShape);
			
			// Example: after stop(), timeFactor goes 1, 0.95, 0.9025 and so on, shrinking by 1/20
			// of the gap each frame.
			timeFactor +=(targetTimeFactor-timeFactor)/timeSmoothing;
			
			float nvx = vx*timeFactor;
			float nvy = vy*timeFactor;
			
			// Spin is scaled by delta*50. At 60 fps a small star turns 9*0.833, about 7.5 degrees
			// a frame.
			float rotation = starSprite.getRotation() + rotationSpeed*timeFactor*min_delta*50;
			starSprite.setRotation(rotation);
			
			float x = starSprite.getX() + nvx*min_delta;
			float y = starSprite.getY() + nvy*min_delta;
			
			starSprite.setPosition(x, y);

			if (type==StarType.kStarDead) {
				updateDeathStar(min_delta);
			} else if (type==StarType.kStarGhost) {
				updateGhostStar(min_delta);
			} 
		}
		
		// Children follow in every status, including frozen, falling and slashed, so the trail
		// stays attached.
		if (child!=null) {
			child.update();
		}
		
	}
	
	void updateDeathStar(float delta) {
		
		// Until the remaining time drops below the alarm threshold, the overlay stays hidden.
		float aDelta = actionTime - actionCount; // calculates time remained for star expolode
		if (aDelta < kDeathStarAlarmTime) {
			
			// The pulse step grows as time runs out. With 4 units left it is (1-0.5)/3, about 0.17
			// alpha per frame, and it reaches 1/3 at zero.
			float alphaAdd = ( (1-(aDelta/kDeathStarAlarmTime)) / 3) * timeFactor;
			
			if (!animBack) {
				
				starSprite.getChild(0).setAlpha(Math.min(starSprite.getChild(0).getAlpha() + alphaAdd, 1));
				
				if (starSprite.getChild(0).getAlpha() >= 1) {
					animBack = true;
					
					// The timer sound plays once per pulse, each time the overlay reaches full
					// alpha.
					SoundDirector.soundWithName(SoundDirector.bomb_timer_sound, 0.4f);
				}
			} else {
				
				starSprite.getChild(0).setAlpha(Math.max(starSprite.getChild(0).getAlpha() - alphaAdd, 0));
				
				if (starSprite.getChild(0).getAlpha() <= 0) {
					animBack = false;
				}
			}
		}
		
		actionCount+=timeFactor*delta;

		if (actionTime <= actionCount) {
		
			// Step 0 starts easing the star to a stop and locks out slowDown and resume. Step 1
			// waits until timeFactor is at most 0.05, which takes about 59 frames at smoothing 20,
			// and then flags the explosion.
			if (actionStep==0) {
				
				targetTimeFactor = 0;
				timeSmoothing=20;
				actionStep=1;
				selfControl= true;
				
			} else if (actionStep==1) {
				
				targetTimeFactor = 0;
				
				if (timeFactor <= 0.05) {
					timeFactor = 0;
					status = StarStatus.kStarStatusWillExplode;
				}
			}
		}
		
	}
	
	void updateGhostStar(float delta) {
		
		actionCount+=timeFactor*delta;
		
		// The crossfade only runs once the current phase has expired. At 0.01 per frame, a full
		// fade takes about 100 frames.
		if (actionTime <= actionCount) {
			
			float alpha1 = starSprite.getAlpha(); 
			float alpha2 = starSprite.getChild(0).getAlpha(); 
			
			if (actionStep==0) {
				if (alpha1>0) {
					
					// The sound plays only on the first frame of the fade-out, while alpha is
					// still exactly 1.
					if (alpha1==1) {
						SoundDirector.soundWithName(SoundDirector.star_ghost_sound, 0.7f);
					}
					
					starSprite.setAlpha(alpha1-0.01f);
					starSprite.getChild(0).setAlpha(alpha2+0.01f);
				} else {

					// The alpha is clamped here, because repeated 0.01 steps need not land exactly
					// on 0.
					starSprite.setAlpha(0);
					starSprite.getChild(0).setAlpha(1);
					actionStep=1;
					actionTime = getActionTime(StarAction.kActionGhostOut);
					actionCount=0.0f;
					status = StarStatus.kStarStatusInvisible;
					// While it is invisible the star keeps moving, and it stays invisible for 17
					// to 57 units.
					GameState.ghostStarActivated();
				}
			} else if (actionStep==1) {
				
				if (alpha1<1) {
					
					if (starSprite.getAlpha()==0) {
						SoundDirector.soundWithName(SoundDirector.star_ghost_sound, 0.7f);
					}
					
					starSprite.setAlpha(alpha1+0.01f);
					starSprite.getChild(0).setAlpha(alpha2-0.01f);
					
				} else {
					
					starSprite.setAlpha(1);
					starSprite.getChild(0).setAlpha(0);
					actionStep=0;
					actionTime = getActionTime(StarAction.kActionGhostIn);
					actionCount=0.0f;
					status = StarStatus.kStarStatusNormal;
					GameState.ghostStarDeActivated();
				}
			}
			
			// ghost star child
			if (child!=null) {
				// The trail alphas are refreshed only while a fade is running, because they only
				// change then.
				child.starSprite.setAlpha(starSprite.getAlpha()/2.5f);
				child.child.starSprite.setAlpha(starSprite.getAlpha()/5.0f);
			}
		}
	}
	
	void updateFreezedStar(float delta) {
		
		bonusActionCount+=timeFactor*delta;
		
		// shaking images
		float aDelta = bonusActionTime - bonusActionCount; // remain ice time
		if (aDelta < kFreezedStarAlertTime) {
		
			if (!freezeSoundPlaying) {
				freezeSoundPlaying=true;
				SoundDirector.soundWithName(SoundDirector.bonus_ice_shake_sound);
			}
			
			// The shake grows linearly as the ice runs out. With 1.5 units left the offset is up
			// to 0.375 * timeFactor pixels.
			float shake = timeFactor* ((kFreezedStarAlertTime-aDelta)/3)*0.75f;
		
			// x,y, rand()%2 ? variation : -(variation) 
			Random rand = new Random();
			// The first term is a magnitude in [0, 1], and pow(-1, 0 or 1) picks a random sign for
			// each axis.
			float nx = starSprite.getX() + Math.abs(rand.nextInt() / (float)Integer.MAX_VALUE)*shake *(float)Math.pow(-1, Math.abs(rand.nextInt())%2);
			float ny = starSprite.getY() + Math.abs(rand.nextInt() / (float)Integer.MAX_VALUE)*shake *(float)Math.pow(-1, Math.abs(rand.nextInt())%2);
			starSprite.setPosition(nx, ny);
			
		} else {
			
			// Before the alert period, the frozen star glides to a halt from the speed it had when
			// frozen. Here rotation is added per frame, not scaled by delta.
			freezeTimeFactor +=(0.0-freezeTimeFactor)/timeSmoothing;
			float nvx = vx*freezeTimeFactor;
			float nvy = vy*freezeTimeFactor;
			
			// rotation
			float rotation = starSprite.getRotation() + rotationSpeed*freezeTimeFactor;
			starSprite.setRotation(rotation);
			
			float x = starSprite.getX() + nvx*delta;
			float y = starSprite.getY() + nvy*delta;
			
			starSprite.setPosition(x, y);
		}
		
		if (bonusActionTime <= bonusActionCount) {
			// From the next frame on, update moves the star as a normal one, with the ice still
			// attached, until breakIce is called.
			status = StarStatus.kStarStatusWillBreakIce;	
		}
	}
	
	void updateFallingStar(float delta) {
		
		float rotation = starSprite.getRotation() + rotationSpeed;
		// y grows downwards here: gravity adds to vy, and the star is discarded once y reaches the
		// visible bottom.
		vy += delta*kStarGravity;
		
		
		rotation = starSprite.getRotation() + rotationSpeed;
		starSprite.setRotation(rotation);
		
		float x = starSprite.getX() + vx * delta;
		float y = starSprite.getY() + vy * delta;
		starSprite.setPosition(x, y);
		
		if (y>=resolutionManager.visibleBottomLeftY) {
			shouldBeDiscarded = true;
		}
	}
	
	/**
	 * iceSprite must be non-null while in this status. It and starSprite spin in opposite directions.
	 */
	void updateSlashedStar(float delta) {
		starSprite.setRotation(starSprite.getRotation() + rotationSpeed*delta*50);
		iceSprite.setRotation(iceSprite.getRotation()  - rotationSpeed*delta*50);
		
		if (starSprite.getY()>=resolutionManager.visibleBottomRightY 
			&& iceSprite.getY()>=resolutionManager.visibleBottomRightY) {
			// The star is discarded only when both the star and the ice have passed the bottom
			// edge.
			shouldBeDiscarded = true;
		}
	}
	
	public void fallWithVector(Vector removeVector) {
		status = StarStatus.kStarStatusFalling;
		
		Random rand = new Random();
		
		// vx becomes twice removeVector.x. vy gets an extra 150 to 199 upwards before gravity
		// takes over.
		vx = removeVector.x * (2+(Math.abs(rand.nextInt())%1));
	    vy = removeVector.y - 150 - (Math.abs(rand.nextInt())%50);
	    // Per-frame spin follows the horizontal push. For example, x = 300 turns the star 6
	    // degrees a frame.
	    rotationSpeed = removeVector.x/50;
	
	}
	
	/**
	 * Random phase lengths, in the same units as actionCount: GhostIn 8 to 24, GhostOut 17 to 57,
	 * IceBonusOut 8 to 20, MotherFirstBorn 8 to 15, MotherBorn 0.35 to 4.35, MotherBirthDelay 3 to
	 * 9. Any other action gives 0.
	 */
	float getActionTime(StarAction anAction) {
		float time=0.0f;

		Random rand = new Random();
		
		if (anAction==StarAction.kActionGhostIn) {
			time=8+(Math.abs(rand.nextInt())%17);
		} else if (anAction==StarAction.kActionGhostOut) {
			time=17+(Math.abs(rand.nextInt())%41);
		} else if (anAction==StarAction.kActionIceBonusOut) {
			time=8+(Math.abs(rand.nextInt())%13);
		} else if (anAction==StarAction.kActionMotherFirstBorn) {
			time=8+(Math.abs(rand.nextInt())%8);
		} else if (anAction==StarAction.kActionMotherBorn) {
			time=0.35f+(Math.abs(rand.nextInt())%5);
		}else if (anAction==StarAction.kActionMotherBirthDelay) {
			time=3+(Math.abs(rand.nextInt())%7);
		} 
		return time;
	}
	
	void collideWithShape(float delta, BoundaryShape boundaryShape) {
		
		float idelta = 0.016667f;
		
		// Splits delta into 1/60 s sub-steps plus one remainder step. For delta 0.05 that is 2
		// full steps, then one of about 0.016666.
		int iteration = (int) (delta / idelta);
		
		for (int i=0; i<=iteration; i++) {
		
			if(i>0 && i==iteration) {
				idelta = delta - iteration*idelta;
				if (idelta<=0) break;
			}
			
			// The position plus radius gives the centre, and the test uses where the centre would
			// be after this sub-step. The sprite is not advanced here; update moves it afterwards.
			Vector intersectionVector = boundaryShape.getEdgeStarIntersection(starSprite.getX() + vx*idelta + radius, starSprite.getY() + vy*idelta + radius, radius);

			// The loop ends at the first sub-step with no contact.
			if(intersectionVector.isEmpty()) {
				break;
			}
			
			Vector ballVelocity = null;
			
			ballVelocity = Geometry.reflectVector(vx, vy, Geometry.getVectorPerpendicular(intersectionVector));
			
			// Pushes the star back out of the edge by the overlap vector, and reflects the
			// velocity off the edge's perpendicular.
			float x = starSprite.getX() - intersectionVector.x * kStarElasticity;
			float y = starSprite.getY() - intersectionVector.y * kStarElasticity;

			starSprite.setPosition(x, y);
			vx = ballVelocity.x;
			vy = ballVelocity.y;
			
			if (child!=null) {
				// The bounce point goes into the trail's history, so the children follow the bend
				// instead of cutting the corner.
				child.addPoint(new CGPoint(x, y));
			}
		}
	}

	/**
	 * Eases the star to a stop at 1/20 per frame. It does not set selfControl, so resume can
	 * restart the star.
	 */
	public void stop() {
		
		targetTimeFactor = 0.0f;
		timeSmoothing=20;
	}
	
	/**
	 * Jumps straight to 30% speed, unless the death countdown has taken control.
	 */
	public void slowDown() {
		
		if (!selfControl) {
			timeFactor = 0.3f;
			targetTimeFactor = 0.3f;
			timeSmoothing=10;								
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

	public void resume() {
		if (!selfControl) {	
			timeFactor = 1;
			targetTimeFactor = 1;
			timeSmoothing=10;
		}
	}

	/**
	 * Does nothing if the star is already frozen. The glide speed starts from the current
	 * timeFactor.
	 */
	public void freeze() {
		// unfreezed will change freezed
		if (status!=StarStatus.kStarStatusFreezed) {
			
			status = StarStatus.kStarStatusFreezed;
			bonusActionTime = getActionTime(StarAction.kActionIceBonusOut);
			bonusActionCount = 0.0f;
			freezeTimeFactor = timeFactor;
			timeSmoothing=20;
			
			// adding ice image
			float iceScale = starSprite.getWidth()/kStarBigSize;
			float iceRotation = 0.0f;
			iceSprite = new Sprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_ICE_TEXTURE_ID).deepCopy());
			iceSprite.setScale(iceScale);
			iceSprite.setRotation(iceRotation);
			// Centres the ice on the star, in the star sprite's own coordinates.
			iceSprite.setPosition(starSprite.getWidth()/2.0f-iceSprite.getWidth()/2.0f,
							 starSprite.getWidth()/2.0f-iceSprite.getHeight()/2.0f);
			starSprite.attachChild(iceSprite);
		}
	}

	/**
	 * Returns the star to normal only from the two ice states. It also clears the sound flag so
	 * that the next freeze plays its alert again.
	 */
	public void breakIce() {
		
		if (status==StarStatus.kStarStatusFreezed || status==StarStatus.kStarStatusWillBreakIce) {
			status = StarStatus.kStarStatusNormal;
		}
		
		freezeSoundPlaying=false;
		
		if (iceSprite!=null) {
			SafeEntityRemover.remove(context, iceSprite);
			iceSprite=null;
		}
	}

	/**
	 * Whitens the star and up to two levels of its trail.
	 */
	public void whiten() {
		starSprite.whiten();
		
		// star children also
		if (child!=null) {
			child.starSprite.whiten();

			if (child.child!=null) {
				child.child.starSprite.whiten();
			}
		}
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
