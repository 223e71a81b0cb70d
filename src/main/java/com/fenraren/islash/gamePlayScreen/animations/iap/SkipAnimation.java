/*
 * Replays the current level shape and its stars on a separate layer, cuts the shape with four
 * zig-zag slashes, throws the pieces and stars off screen and then fades the layer out. The
 * constructor builds the layer once and leaves it hidden. Play copies the live boundary points and
 * stars from the game controller and starts a chain of timers that calls slash1 to slash4 and then
 * afterSlashes. slash1 cuts the copied shape and slash2 to slash4 cut every current piece,
 * collecting new pieces in tShapes and swapping them into shapes. afterSlashes starts multi-stage
 * flings whose listeners re-enter animationDidStop by stage name, and update, called each frame,
 * moves the stars and runs the fade that ends with onAnimationFinished and the controller's end
 * callback.
 */
package com.fenraren.islash.gamePlayScreen.animations.iap;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileAnimation;
import com.fenraren.islash.abstracts.TexturelessSliceableShape;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.ShapePointType;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.IntersectionPoint;
import com.fenraren.islash.iphoneEngine.Line.LineSegment;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.iphoneEngine.Star.StarChild;
import com.fenraren.islash.iphoneEngine.Star.StarObject;
import com.fenraren.islash.iphoneEngine.Star.StarType;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class SkipAnimation extends GlobileAnimation {
    final float bambooIndentX = 4;
    /**
     * Horizontal offset added to the percentage bamboo target's x when initStage places the target
     * sprite.
     */
    final float targetIndentX = 8;
    GameController gameController;
    LineSegment line;
    /**
     * Pieces produced so far; empty until slash1 runs, after which each slash step replaces the
     * pieces it cut with their parts.
     */
    ArrayList<TexturelessSliceableShape> shapes;
    /**
     * Scratch output of slash, cleared before each slash step and filled by every slash call of
     * that step.
     */
    ArrayList<TexturelessSliceableShape> tShapes;
    /**
     * Copy of the level shape built in initStage and redrawn with the current points in Play;
     * slash1 cuts its boundary.
     */
    TexturelessSliceableShape originalShape;
    Rectangle rootLayer;
    Sprite bg;
    Rectangle shapesLayer;
    Rectangle starLayer;
    /**
     * Copies of the controller's stars made in Play; they are built on starLayer, which is
     * attached after shapesLayer.
     */
    ArrayList<Star> stars;
    /**
     * True from beginSlashing until afterSlashes; while set, update advances the star copies.
     */
    boolean shouldUpdateStars;
    /**
     * Set when the first piece reaches shapeAnim2; from then on update lowers the alpha of
     * rootLayer and bg on each call.
     */
    boolean isFadingOut;
    /**
     * Vertical extent of the boundary points, found in initStage and again in Play; the slash
     * heights are fractions of yMax - yMin.
     */
    float yMax, yMin;
    /**
     * End points of the slashes, alternating between x = 0 and x = virtualWidth; slash k runs from
     * point k to point k+1.
     */
    CGPoint slashPoint1, slashPoint2, slashPoint3, slashPoint4, slashPoint5;

    /**
     * gameController must be set before initStage, which reads its layer, percentage target and
     * boundary shape; the layer stays hidden until Play.
     */
    public SkipAnimation(GameController gc, LineSegment lineObj, ResolutionManager resolutionMngr, Engine mEngine, Context pContext, Rectangle levelShapeHolder) {
        super(resolutionMngr, mEngine, pContext, levelShapeHolder);
        gameController = gc;
        line = lineObj;
        initVars();
        initStage();
        rootLayer.setVisible(false);
    }

    /**
     * Call after construction: it refreshes the shape and stars from the controller's state at
     * this moment, shows the layer and starts the slash timers.
     */
    public void Play() {
        ArrayList<BoundaryShapePoint> tPoints = new ArrayList<>();
        // yMin starts at the bottom of the visible area and yMax at 0, so the loop narrows them to
        // the lowest and highest point y.
        yMin = resolutionMngr.visibleBottomRightY;
        yMax = 0;

        for (int i = 0; i < gameController.ss.boundaryShape.shapePoints.length; i++) {
            BoundaryShapePoint tp = gameController.ss.boundaryShape.shapePoints[i];
            tPoints.add(new BoundaryShapePoint(tp.x, tp.y, tp.type, i));
            if (tp.y < yMin) {
                yMin = tp.y;
            }
            if (tp.y > yMax) {
                yMax = tp.y;
            }
        }
        // Redraws the copy made in initStage with the boundary as it is now rather than as it was
        // at construction.
        originalShape.drawWithRemainingPoints(tPoints);
        for (int i = 0; i < gameController.stars.size(); i++) {
            Star tStar = gameController.stars.get(i);
            StarType newStarType;
            // A dead star is recreated as kStarDeadFake; every other type is kept as is.
            if (tStar.type == StarType.kStarDead) {
                newStarType = StarType.kStarDeadFake;
            } else {
                newStarType = tStar.type;
            }
            // Each copy starts at 0,0 on starLayer and then takes the original's sprite position,
            // rotation and velocity.
            Star newStar = new Star(newStarType, 0, 0, gameController.ss.boundaryShape, starLayer, resolutionMngr, context);
            newStar.starSprite.setPosition(tStar.starSprite);
            newStar.starSprite.setRotation(tStar.getRotation());
            newStar.vx = tStar.vx;
            newStar.vy = tStar.vy;
            // The child chains are walked in lockstep, copying position and rotation until the
            // shorter chain ends.
            if (newStar.child != null) {
                newStar.child.starSprite.setPosition(tStar.child.getX(), tStar.child.getY());
                newStar.child.starSprite.setRotation(tStar.child.getRotation());
                StarChild tNewChild = newStar.child;
                StarChild tTChild = tStar.child;
                while (tNewChild.child != null && tTChild.child != null) {
                    tNewChild.child.starSprite.setPosition(tTChild.child.getX(), tTChild.child.getY());
                    tNewChild.child.starSprite.setRotation(tTChild.child.getRotation());
                    tNewChild = tNewChild.child;
                    tTChild = tTChild.child;
                }
            }
            // whiten and slowDown are called on the copy; the controller's star is only read.
            newStar.whiten();
            newStar.slowDown();
            stars.add(newStar);
        }
        // The layer becomes visible only after the copies are in place.
        rootLayer.setVisible(true);
        SoundDirector.soundWithName(SoundDirector.equipment_start_sound);
        beginSlashing();
    }

    /**
     * Called by the constructor before initStage; shouldUpdateStars stays false until
     * beginSlashing.
     */
    void initVars() {
        shapes = new ArrayList<>();
        tShapes = new ArrayList<>();
        shouldUpdateStars = false;
    }

    /**
     * Builds the display tree on the controller's skipAnimationLayer: background, bamboo, bamboo
     * target, then shapesLayer and starLayer, with rootLayer passed to the copied shape.
     */
    void initStage() {
        rootLayer = gameController.skipAnimationLayer;
        //Set up Background
        bg = new Sprite(0, -resolutionMngr.levelSceneIndent + resolutionMngr.mainSceneIndent, AssetLoader.storeSkipBg_TextureRegion);
        rootLayer.attachChild(bg);
        Sprite tImage = new Sprite(24, 20 - resolutionMngr.levelSceneIndent, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_SKIP_BAMBOO_ID));
        rootLayer.attachChild(tImage);
        // The target sprite sits targetIndentX to the right of the percentage bamboo target.
        float percentageTargetX = gameController.percentage.bambooTarget.getX() + targetIndentX;
        float percentageTargetY = gameController.percentage.bambooTarget.getY() - resolutionMngr.levelSceneIndent + resolutionMngr.mainSceneIndent;
        Sprite tImage1 = new Sprite(percentageTargetX, percentageTargetY, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_SKIP_BAMBOO_TARGET_ID));
        rootLayer.attachChild(tImage1);
        ArrayList<BoundaryShapePoint> tPoints = new ArrayList<>();
        // Same bounds scan as in Play; Play replaces these values when it runs.
        yMin = resolutionMngr.visibleBottomRightY;
        yMax = 0;

        for (int i = 0; i < gameController.ss.boundaryShape.shapePoints.length; i++) {
            BoundaryShapePoint tp = gameController.ss.boundaryShape.shapePoints[i];
            tPoints.add(new BoundaryShapePoint(tp.x, tp.y, tp.type, i));
            if (tp.y < yMin) {
                yMin = tp.y;
            }
            if (tp.y > yMax) {
                yMax = tp.y;
            }
        }
        // Copy of the level shape, 480 by 854, built from new point objects rather than the
        // controller's own array.
        originalShape = new TexturelessSliceableShape(resolutionMngr, engine, context, 480, 854,
                rootLayer,
                new BoundaryShape(tPoints));
        // Zero-sized rectangles used only as parents: shapesLayer receives the piece holders in
        // afterSlashes, and starLayer is passed to the star copies in Play.
        shapesLayer = new Rectangle(0, 0, 0, 0);
        rootLayer.attachChild(shapesLayer);
        stars = new ArrayList<>();
        starLayer = new Rectangle(0, 0, 0, 0);
        rootLayer.attachChild(starLayer);
    }


    void beginSlashing() {
        shouldUpdateStars = true;

        Random rand = new Random();

        // Each point's y is yMin plus a fraction from its own 20% band: point 1 from 0-19%, point
        // 2 from 20-39%, up to point 5 from 80-99%. With yMin 100, yMax 600 and draws 10 and 5,
        // point 1 is at y 150 and point 2 at y 225, so the points move toward yMax while
        // alternating sides.
        slashPoint1 = new CGPoint(0, yMin + (yMax - yMin) * ((rand.nextInt(20) + 0) / 100.0f));
        slashPoint2 = new CGPoint(resolutionMngr.virtualWidth, yMin + (yMax - yMin) * ((rand.nextInt(20) + 20) / 100.0f));
        slashPoint3 = new CGPoint(0, yMin + (yMax - yMin) * ((rand.nextInt(20) + 40) / 100.0f));
        slashPoint4 = new CGPoint(resolutionMngr.virtualWidth, yMin + (yMax - yMin) * ((rand.nextInt(20) + 60) / 100.0f));
        slashPoint5 = new CGPoint(0, yMin + (yMax - yMin) * ((rand.nextInt(20) + 80) / 100.0f));

        // Each timer callback registers the next one, giving slash1 at 0.3 s, slash2 at 0.45 s,
        // slash3 at 0.6 s, slash4 at 0.75 s and afterSlashes at 1.8 s after this call.
        rootLayer.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                slash1();
                rootLayer.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        slash2();
                        rootLayer.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                slash3();
                                rootLayer.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(final TimerHandler pTimerHandler) {
                                        slash4();
                                        rootLayer.registerUpdateHandler(new TimerHandler(1.05f, new ITimerCallback() {
                                            @Override
                                            public void onTimePassed(final TimerHandler pTimerHandler) {
                                                afterSlashes();
                                            }
                                        }));
                                    }
                                }));
                            }
                        }));
                    }
                }));
            }
        }));
    }

    /**
     * The first cut works on the copy of the level shape; its pieces become the initial contents
     * of shapes whether or not slash reports success.
     */
    void slash1() {

        tShapes.clear();
        slash(originalShape.boundaryShape, slashPoint1, slashPoint2);
        shapes.addAll(tShapes);
    }

    /**
     * Cuts every current piece along point 2 to point 3. New pieces go to tShapes, so the loop
     * never meets pieces made in this same step; they are appended after the cut pieces are
     * removed.
     */
    void slash2() {
        tShapes.clear();
        ArrayList<TexturelessSliceableShape> shapesToRemove = new ArrayList<>();
        for (int i = 0; i < shapes.size(); i++) {

            TexturelessSliceableShape bs = shapes.get(i);
            if (slash(bs.boundaryShape, slashPoint2, slashPoint3)) {
                shapesToRemove.add(bs);
            }
        }
        // Only pieces whose cut found at least two crossings are removed; the others stay in
        // shapes.
        shapes.removeAll(shapesToRemove);
        shapes.addAll(tShapes);
    }

    /**
     * Same as slash2, along point 3 to point 4.
     */
    void slash3() {
        tShapes.clear();
        ArrayList<TexturelessSliceableShape> shapesToRemove = new ArrayList<>();
        for (int i = 0; i < shapes.size(); i++) {
            TexturelessSliceableShape bs = shapes.get(i);
            if (slash(bs.boundaryShape, slashPoint3, slashPoint4)) {
                shapesToRemove.add(bs);
            }
        }
        shapes.removeAll(shapesToRemove);
        shapes.addAll(tShapes);
    }

    /**
     * Same as slash2, along point 4 to point 5.
     */
    void slash4() {
        tShapes.clear();
        ArrayList<TexturelessSliceableShape> shapesToRemove = new ArrayList<>();
        for (int i = 0; i < shapes.size(); i++) {
            TexturelessSliceableShape bs = shapes.get(i);
            if (slash(bs.boundaryShape, slashPoint4, slashPoint5)) {
                shapesToRemove.add(bs);
            }
        }
        shapes.removeAll(shapesToRemove);
        shapes.addAll(tShapes);
    }

    /**
     * Shows the cut pieces and flings them and every star copy off screen; each fling continues
     * through animationDidStop.
     */
    void afterSlashes() {
        SoundDirector.soundWithName(SoundDirector.equipment_skip_explosion_sound);

        // From here the pieces stand in for the original copy, and the star copies stop moving on
        // their own.
        originalShape.getSprite().setVisible(false);
        shouldUpdateStars = false;
        BoundaryShapePoint testSegmentP1 = new BoundaryShapePoint();
        BoundaryShapePoint testSegmentP2 = new BoundaryShapePoint();
        for (int i = 0; i < shapes.size(); i++) {
            TexturelessSliceableShape bs = shapes.get(i);
            // Each piece's holder is attached to shapesLayer only now, after all cuts are done.
            shapesLayer.attachChild(bs.getHolder());
            float xAvr = 0;
            float yAvr = 0;
            // The rotation centre is the mean of the piece's vertices, e.g. corners 0,0, 10,0,
            // 10,10 and 0,10 give 5,5.
            for (int j = 0; j < bs.boundaryShape.shapePoints.length; j++) {
                BoundaryShapePoint p = bs.boundaryShape.shapePoints[j];
                xAvr += p.x;
                yAvr += p.y;
            }
            xAvr /= bs.boundaryShape.shapePoints.length;
            yAvr /= bs.boundaryShape.shapePoints.length;
            // The center is passed in the holder's own pixel units, the units of the piece's points.
            bs.getHolder().setRotationCenter(xAvr, yAvr);
            testSegmentP1.x = xAvr;
            testSegmentP1.y = yAvr;
            // The test segment runs horizontally from the centre to the right edge at
            // virtualWidth.
            testSegmentP2.x = resolutionMngr.virtualWidth;
            testSegmentP2.y = yAvr;

            // If that segment crosses any of the four slashes, a cut lies to the right of the
            // centre and the piece flies left; otherwise it flies right.
            boolean intersectsAnySlashes = false;
            CGPoint posTarget1, posTarget2, posTarget3;
            float rotTarget1, rotTarget2, rotTarget3;
            float duration;
            //Check whether a horizontal segment from the shape's center crosses any of the slashes

            if (!Geometry.segmentsIntersection(slashPoint1, slashPoint2, testSegmentP1, testSegmentP2).isEmpty()) {
                intersectsAnySlashes = true;
            } else if (!Geometry.segmentsIntersection(slashPoint2, slashPoint3, testSegmentP1, testSegmentP2).isEmpty()) {
                intersectsAnySlashes = true;
            } else if (!Geometry.segmentsIntersection(slashPoint3, slashPoint4, testSegmentP1, testSegmentP2).isEmpty()) {
                intersectsAnySlashes = true;
            } else if (!Geometry.segmentsIntersection(slashPoint4, slashPoint5, testSegmentP1, testSegmentP2).isEmpty()) {
                intersectsAnySlashes = true;
            }

            // rY is 0-15 and rot is 90-109, so rotMultiplier ranges from 45 to 54.5.
            Random r = new Random();
            float rY = r.nextInt(16);
            float rot = 90 + r.nextInt(20);
            float rotMultiplier = rot / 2;
            // All three targets are measured from the holder's start: stage 1 moves 66-85 sideways
            // and subtracts 41.5 + rY from y, stage 2 moves 100-114 sideways and subtracts 50 +
            // rY, stage 3 moves 500-519 sideways and adds 530-604. Rotations add 0.1, 0.12 and 0.4
            // times rotMultiplier, so rot 100 gives 5, 6 and 20 degrees.
            if (intersectsAnySlashes) {
                //fly off to the left
                posTarget1 = new CGPoint(bs.getHolder().getX() - (66 + r.nextInt(20)), bs.getHolder().getY() - (41.5f + rY));
                posTarget2 = new CGPoint(bs.getHolder().getX() - (100 + r.nextInt(15)), bs.getHolder().getY() - (50 + rY));
                posTarget3 = new CGPoint(bs.getHolder().getX() - (500 + r.nextInt(20)), bs.getHolder().getY() + (530 + r.nextInt(75)));
                rotTarget1 = bs.getHolder().getRotation() - (0.1f * rotMultiplier);
                rotTarget2 = bs.getHolder().getRotation() - (0.12f * rotMultiplier);
                rotTarget3 = bs.getHolder().getRotation() - (0.4f * rotMultiplier);
            } else {
                //fly off to the right
                posTarget1 = new CGPoint(bs.getHolder().getX() + (66 + r.nextInt(20)), bs.getHolder().getY() - (41.5f + rY));
                posTarget2 = new CGPoint(bs.getHolder().getX() + (100 + r.nextInt(15)), bs.getHolder().getY() - (50 + rY));
                posTarget3 = new CGPoint(bs.getHolder().getX() + (500 + r.nextInt(20)), bs.getHolder().getY() + (530 + r.nextInt(75)));
                rotTarget1 = bs.getHolder().getRotation() + (0.1f * rotMultiplier);
                rotTarget2 = bs.getHolder().getRotation() + (0.12f * rotMultiplier);
                rotTarget3 = bs.getHolder().getRotation() + (0.4f * rotMultiplier);
            }
            // Stage 1 lasts (3 or 4) / 30 s, that is 0.1 or about 0.133 s.
            duration = (3 + r.nextInt(2)) / 30.0f;

            // When stage 1 ends, the listener passes the same targets to animationDidStop as
            // shapeAnim1, which starts stage 2.
            final ParallelEntityModifier tAnim = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    animationDidStop(bs.getHolder(), "shapeAnim1", posTarget1, rotTarget1, posTarget2, rotTarget2, posTarget3, rotTarget3, false);
                }
            }, new MoveModifier(duration, bs.getHolder().getX(), posTarget1.x, bs.getHolder().getY(), posTarget1.y, EaseQuadOut.getInstance()), new RotationModifier(duration, bs.getHolder().getRotation(), rotTarget1, EaseQuadOut.getInstance()));
            bs.getHolder().registerEntityModifier(tAnim);
        }
        // Each star and every child down its chain get their own fling; the do-while follows
        // getChild until it returns null.
        for (int i = 0; i < stars.size(); i++) {
            StarObject star = stars.get(i);
            //animate the star and each of its children
            do {
                float xMultiplier = 1.0f;
                float yMultiplier;
                float visibleHeight;
                visibleHeight = resolutionMngr.visibleBottomLeftY - resolutionMngr.visibleTopLeftY;
                // yMultiplier scales the first two vertical moves by height: with visibleHeight
                // 800, a star at y 200 gets (200 - 800) / 800 * 2 = -1.5 and moves 112.5 toward
                // lower y, while one at y 800 keeps its y in those stages.
                yMultiplier = ((star.getY() - visibleHeight) / visibleHeight) * 2;

                final CGPoint posTarget1, posTarget2, posTarget3;
                // Stars left of x 240 move left by 90, 120 and 300; the rest move right by 90, 120
                // and 400; the last stage always adds 600 to y.
                if (star.getX() < 240) {
                    posTarget1 = new CGPoint(star.getX() - 90 * xMultiplier, star.getY() + 75 * yMultiplier);
                    posTarget2 = new CGPoint(star.getX() - 120 * xMultiplier, star.getY() + 75 * yMultiplier);
                    posTarget3 = new CGPoint(star.getX() - 300 * xMultiplier, star.getY() + 600);
                } else {
                    posTarget1 = new CGPoint(star.getX() + 90 * xMultiplier, star.getY() + 75 * yMultiplier);
                    posTarget2 = new CGPoint(star.getX() + 120 * xMultiplier, star.getY() + 75 * yMultiplier);
                    posTarget3 = new CGPoint(star.getX() + 400 * xMultiplier, star.getY() + 600);
                }
                final BaseSprite star_final = star.getStarSprite();
                // A star's stage 1 lasts 8/60 s with ease-out; its listener then continues as
                // starAnim1.
                MoveModifier tAnim = new MoveModifier(8 / 60f, star.getX(), posTarget1.x, star.getY(), posTarget1.y, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        animationDidStop(star_final, "starAnim1", posTarget1, 0, posTarget2, 0, posTarget3, 0, false);
                    }
                }, EaseQuadOut.getInstance());
                star.getStarSprite().registerEntityModifier(tAnim);

                star = star.getChild();
            } while (star != null);
        }
    }

    /**
     * Advances the flings by name: shapeAnim1 to shapeAnim3 for pieces, starAnim1 and starAnim2
     * for stars. Each stage first sets the end point of the stage just finished, so the next
     * modifier starts from it, and its listener calls back with the next name. No branch handles
     * starAnim3, so a star simply stays at its last target.
     */
    void animationDidStop(final Shape target, String name, CGPoint posTarget1, float rotTarget1, final CGPoint posTarget2, float rotTarget2, final CGPoint posTarget3, float rotTarget3, boolean flag) {
        if (name.equals("shapeAnim1")) {
            // Stage 2 of a piece: a 1 s linear move and turn to the second targets.
            CGPoint tPos = posTarget1;
            target.setPosition(tPos.x, tPos.y);
            target.setRotation(rotTarget1);
            tPos = posTarget2;
            ParallelEntityModifier tAnim = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    animationDidStop(target, "shapeAnim2", posTarget1, rotTarget1, posTarget2, rotTarget2, posTarget3, rotTarget3, flag);
                }
            }, new MoveModifier(1.0f, target.getX(), tPos.x, target.getY(), tPos.y), new RotationModifier(1.0f, target.getRotation(), rotTarget2));
            target.registerEntityModifier(tAnim);
        } else if (name.equals("starAnim1")) {
            // Stage 2 of a star: a 1 s linear move to the second target, with no rotation.
            target.setPosition(posTarget1.x, posTarget1.y);
            MoveModifier tAnim = new MoveModifier(1.0f, target.getX(), posTarget2.x, target.getY(), posTarget2.y, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    animationDidStop(target, "starAnim2", posTarget1, rotTarget1, posTarget2, rotTarget2, posTarget3, rotTarget3, flag);
                }
            });
            target.registerEntityModifier(tAnim);
        } else
        //for shapes only
        if (name.equals("shapeAnim2")) {
            // Only the first piece to get here calls the controller's will-end callback, and
            // isFadingOut then starts the fade in update. If shapes is empty, neither happens.
            if (!isFadingOut) {
                gameController.GAME_KEY_SKIP_ANIMATION_ANIM_WILL_END();
            }
            isFadingOut = true;
            // Stage 3 of a piece: a 1 s ease-in move and turn to the far targets.
            CGPoint tPos = posTarget2;
            target.setPosition(tPos.x, tPos.y);
            target.setRotation(rotTarget2);
            tPos = posTarget3;
            ParallelEntityModifier tAnim = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    animationDidStop(target, "shapeAnim3", posTarget1, rotTarget1, posTarget2, rotTarget2, posTarget3, rotTarget3, flag);
                }
            }, new MoveModifier(1.0f, target.getX(), tPos.x, target.getY(), tPos.y, EaseQuadIn.getInstance()), new RotationModifier(1.0f, target.getRotation(), rotTarget3, EaseQuadIn.getInstance()));
            target.registerEntityModifier(tAnim);
        } else
        if (name.equals("starAnim2")) {
            target.setPosition(posTarget2.x, posTarget2.y);
            MoveModifier tAnim = new MoveModifier(1.0f, target.getX(), posTarget3.x, target.getY(), posTarget3.y, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    animationDidStop(target, "starAnim3", posTarget1, rotTarget1, posTarget2, rotTarget2, posTarget3, rotTarget3, flag);
                }
            }, EaseQuadIn.getInstance());
            target.registerEntityModifier(tAnim);
        } else
        if (name.equals("shapeAnim3")) {
            // The piece is hidden at the end of stage 3; its holder stays attached.
            target.setAlpha(0);
        }
    }

    /**
     * Cuts shape along p1-p2 and adds each resulting piece to tShapes; returns true when at least
     * two crossings were found.
     */
    boolean slash(BoundaryShape shape, CGPoint p1, CGPoint p2) {

        // Every call passes the cut to line and plays the slice sound, even when the cut misses
        // the shape, so slash2 to slash4 do this once per current piece.
        line.sliceLine(p1, p2);
        SoundDirector.sliceWithDistance(100);

        ArrayList<IntersectionPoint> tIntersections = new ArrayList<>();
        tIntersections.addAll(shape.getIntersectionsBetween(p1, p2));
        IntersectionData[] intersections = new IntersectionData[tIntersections.size()];
        boolean isSlashSuccessful;
        // Fewer than two crossings counts as a miss, but the tracing below still runs for any
        // crossing that was found.
        if (tIntersections.size() < 2) {
            isSlashSuccessful = false;
        } else {
            isSlashSuccessful = true;
        }
        //set up array of pairs
        for (int i = 0; i < tIntersections.size(); i++) {
            // Each crossing records its index as id. Below, entries 2k and 2k+1 are treated as the
            // two ends of one chord through the shape, and iPoint.number as the index of the
            // vertex where the crossed edge starts.
            intersections[i] = new IntersectionData();
            intersections[i].iPoint = tIntersections.get(i);
            intersections[i].id = i;
            intersections[i].isUsed = false;
        }
        BoundaryShapePoint tBsp = new BoundaryShapePoint();
        //Create shape list
        for (int i = 0; i < tIntersections.size(); i++) {
            // Each unused crossing starts a new piece. For a square with vertices 0-3, crossing A
            // on the edge after vertex 0 and B on the edge after vertex 2, starting at A gives A,
            // v1, v2, B and stops because B's pair is A; starting at B gives B, v3, v0, A.
            if (!intersections[i].isUsed) {

                ArrayList<BoundaryShapePoint> tShapePoints = new ArrayList<>();
                IntersectionData startingIntersectionData = intersections[i];
                startingIntersectionData.isUsed = true;
                int indexOnTShape = 0;
                tBsp.x = startingIntersectionData.iPoint.x;
                tBsp.y = startingIntersectionData.iPoint.y;
                tBsp.number = indexOnTShape++;
                //Is an intersection point
                tBsp.type = ShapePointType.kNormalShapePoint;
                tShapePoints.add(tBsp.copy());

                // The walk goes forward from the vertex after the starting crossing's edge,
                // wrapping around with the modulo.
                int indexOnShape = (startingIntersectionData.iPoint.number + 1) % shape.shapePoints.length;
                //go forward to find other intersection points

                boolean isBackAtStartingIntersectionData = false;

                while (!isBackAtStartingIntersectionData) {
                    tBsp = shape.shapePoints[indexOnShape];
                    tBsp.number = indexOnTShape++;
                    //Just a normal point
                    tShapePoints.add(tBsp.copy());
                    //Check if this point is an intersection point
                    boolean isFoundAnIntersectionPoint = false;
                    // Only the first crossing found on the current vertex's edge is used; the flag
                    // ignores later matches on the same edge.
                    for (int j = 0; j < tIntersections.size(); j++) {
                        if (intersections[j].iPoint.number == indexOnShape && isFoundAnIntersectionPoint == false) {
                            isFoundAnIntersectionPoint = true;
                            //If this point is the starting point -> we are finished :)
                            if (intersections[j].id == startingIntersectionData.id) {
                                isBackAtStartingIntersectionData = true;
                            } else {
                                //Continue tracing
                                //Still an intersection
                                tBsp.x = intersections[j].iPoint.x;
                                tBsp.y = intersections[j].iPoint.y;
                                tBsp.number = indexOnTShape++;
                                tBsp.type = ShapePointType.kNormalShapePoint;
                                tShapePoints.add(tBsp.copy());
                                //jump to its pair
                                int pairIndex;
                                // Pairs are fixed by position: 0 with 1, 2 with 3, and so on.
                                if (j % 2 == 0) {
                                    pairIndex = j + 1;
                                } else {
                                    pairIndex = j - 1;
                                }
                                // Reaching the start's pair closes the piece along that chord.
                                if (intersections[pairIndex].id == startingIntersectionData.id) {
                                    isBackAtStartingIntersectionData = true;
                                } else {
                                    tBsp.x = intersections[pairIndex].iPoint.x;
                                    tBsp.y = intersections[pairIndex].iPoint.y;
                                    tBsp.number = indexOnTShape++;
                                    tBsp.type = ShapePointType.kNormalShapePoint;
                                    // The pair is marked used so it never starts a piece of its
                                    // own, and the walk resumes at the vertex after its edge.
                                    intersections[pairIndex].isUsed = true;
                                    tShapePoints.add(tBsp.copy());
                                    indexOnShape = (intersections[pairIndex].iPoint.number + 1) % shape.shapePoints.length;
                                }
                            }
                        }
                    }
                    // With no crossing on this vertex's edge, step to the next vertex.
                    if (!isFoundAnIntersectionPoint) {
                        indexOnShape = (indexOnShape + 1) % shape.shapePoints.length;
                    }
                }

                // Loops of two points or fewer are dropped; each kept piece is renumbered from 0
                // and given its own new holder rectangle, with size 480 by 854.
                if (tShapePoints.size() > 2) {

                    ArrayList<BoundaryShapePoint> tBoundaryShapePoints = new ArrayList<>();
                    for (int j = 0; j < tShapePoints.size(); j++) {
                        tBsp = tShapePoints.get(j);
                        tBoundaryShapePoints.add(new BoundaryShapePoint(tBsp.x, tBsp.y, tBsp.type, j));
                    }
                    TexturelessSliceableShape bs = new TexturelessSliceableShape(resolutionMngr, engine, context, 480, 854, new Rectangle(0, 0, 0, 0),
                            new BoundaryShape(tBoundaryShapePoints));
                    tShapes.add(bs);
                }
            }
        }

        return isSlashSuccessful;
    }

    /**
     * Meant to be called each frame. Star copies move only while shouldUpdateStars is set, each
     * against the controller's current boundary and the list of copies.
     */
    public void update(float delta) {
        //Update Stars
        if (shouldUpdateStars) {
            for (int i = 0; i < stars.size(); i++) {
                Star star = stars.get(i);
                star.update(delta, gameController.ss.boundaryShape, stars);
            }
        }

        if (isFadingOut) {
            // The fade is per call, not per second: rootLayer loses 0.02 alpha and bg 0.01, so
            // starting from 1 the layer reaches 0 after about 50 calls while bg is near 0.5.
            rootLayer.setAlpha(rootLayer.getAlpha() - 0.02f);
            bg.setAlpha(bg.getAlpha() - 0.01f);
            // Once the layer is fully transparent, onAnimationFinished runs and the controller's
            // end callback fires.
            if (rootLayer.getAlpha() <= 0) {
                onAnimationFinished();
                gameController.GAME_KEY_SKIP_ANIMATION_ANIM_END();
            }
        }
    }

}
