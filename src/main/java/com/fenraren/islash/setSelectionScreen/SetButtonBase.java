/*
 * Provides the shared base for the set selection buttons. The constructor places the button,
 * decides whether it is locked and builds a hidden sprite tree. onLoadScene adds that tree to the
 * scene and makes it tappable only when it is usable. Subclasses animate it with showSetButton and
 * hideSetButton. A release clears the static ScreenLoader.isButtonsEnabled before calling the
 * subclass's onTouchActionUp.
 */
package com.fenraren.islash.setSelectionScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class SetButtonBase extends GlobileScreenElement {

    /**
     * bg is the root sprite. txt, icon and comingSoon are its children, and txtOver sits on txt,
     * so moving or scaling bg carries all of them.
     */
    Sprite bg, txt, txtOver, icon, comingSoon;
    int x, y;
    int setNumber;
    boolean isAdVisible = false;
    boolean isComingSoon, isLocked;

    public SetButtonBase(ResolutionManager rm, Engine mEngine, Context pContext, GlobileScreen screen, int x, int y, int setNumber, boolean isComingSoon) {
        super(rm, mEngine, pContext, screen);

        if (AdManager.getInstance().isAdVisible()) {
            isAdVisible = true;
        }

        this.x = x;
        // With an ad shown, y is multiplied by adMobVerticalPositionFactor and truncated to an
        // int. For example, a factor of 0.9 turns a y of 169 into 152.
        if (isAdVisible) {
            this.y = (int) (y * rm.adMobVerticalPositionFactor);
        } else {
            this.y = y;
        }

        this.setNumber = setNumber;
        this.isComingSoon = isComingSoon;

        // check here the user set is locked
        if (setNumber == 1) { // if the set is 1, than its always unlocked
            isLocked = false;
        } else {
            isLocked = GameState.isSetlUnlocked(setNumber) ? false : true;
        }
        // Coming soon overrides the lock, so the coming-soon badge is shown instead of the lock
        // icon. The button still gets no touch area, because onLoadScene also checks isComingSoon.
        if (isComingSoon) {
            isLocked = false;
        }

        // This must come after isLocked and isComingSoon are set, because loadAll chooses its
        // sprites from them.
        loadAll();
    }

    void loadAll() {
        // This static flag is shared by every set button. Building any button re-enables taps, and
        // the first release clears the flag, so later touches are ignored until this line or other
        // code sets it again.
        ScreenLoader.isButtonsEnabled = true;
        bg = new Sprite(x, y, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_BG_ID).deepCopy()) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // if already clicked: ignore
                if (!ScreenLoader.isButtonsEnabled)
                    return true;

                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Shows the pressed text over the normal text. Nothing in this class hides
                        // it again, so it stays visible through the fade-out.
                        if (!isComingSoon && !isLocked)
                            txtOver.setVisible(true);
                        break;

                    case TouchEvent.ACTION_UP:

                        ScreenLoader.isButtonsEnabled = false;

                        // play sound
                        SoundDirector.soundWithName(SoundDirector.button_menu_sound);

                        onTouchActionUp();

                        break;

                    default:
                        break;
                }

                return false;
            }
        };

        // setNumber must be 1, 2 or 3. Any other value leaves txt, txtOver and icon null, and the
        // txtOver.setVisible call below then throws a NullPointerException.
        switch (setNumber) {
            case 1:
                txt = new Sprite(42, 51, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_1_ID).deepCopy());
                txtOver = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_OVER_1_ID).deepCopy());
                icon = new Sprite(225, 37, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_ICON_1_ID).deepCopy());
                break;

            case 2:
                txt = new Sprite(42, 51, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_2_ID).deepCopy());
                txtOver = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_OVER_2_ID).deepCopy());
                icon = new Sprite(225, 37, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_ICON_2_ID).deepCopy());
                break;

            case 3:
                txt = new Sprite(42, 51, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_3_ID).deepCopy());
                txtOver = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_TXT_OVER_3_ID).deepCopy());
                icon = new Sprite(225, 37, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_ICON_3_ID).deepCopy());
                break;

            default:
                break;
        }

        txtOver.setVisible(false);
        txt.attachChild(txtOver);
        bg.attachChild(txt);

        // A locked button replaces the set icon with the lock icon at (240, 30) before attaching.
        // Only one icon is ever attached, and icon always refers to the one on screen.
        if (isLocked) {
            icon = new Sprite(240, 30, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_ICON_LOCK_ID).deepCopy());
        }

        bg.attachChild(icon);

        if (isComingSoon) {
            comingSoon = new Sprite(10, 9, AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_COMINGSOON_ID).deepCopy());
            bg.attachChild(comingSoon);
        }

        // The button stays invisible until showSetButton's modifier starts, so onLoadScene alone
        // does not make it appear.
        bg.setVisible(false);

        // scale it!
        bg.setScaleCenter(bg.getWidthScaled() / 2, bg.getHeightScaled() / 2);
        // Scaling happens about the centre set just above, so the button resizes in place. With an
        // ad visible, adMobScaleFactor multiplies setSelectionScreenScaleFactor, and QVGA screens
        // apply a further factor of 1.08 to that product.
        if (AdManager.getInstance().isAdVisible()) {
            if (resolutionMngr.isScreenEqualsQVGA()) {
                // special treat for qvga
                bg.setScale(resolutionMngr.setSelectionScreenScaleFactor * resolutionMngr.adMobScaleFactor * 1.08f);
            } else {
                bg.setScale(resolutionMngr.setSelectionScreenScaleFactor * resolutionMngr.adMobScaleFactor);
            }
        } else {
            bg.setScale(resolutionMngr.setSelectionScreenScaleFactor);
        }

    }

    public abstract void onTouchActionUp();

    @Override
    public void onLoadScene(Scene scene) {

        scene.attachChild(bg);
        // Locked and coming-soon buttons are attached but never registered, so they receive no
        // touches.
        if (!isComingSoon && !isLocked)
            scene.registerTouchArea(bg);

    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onFadeIn() {
    }

    @Override
    public void onFadeOut() {

        // Fades bg and each child from 1 to 0 over 0.5 s. Only bg's modifier carries
        // ScreenLoader's listener. Set1Button, Set2Button and Set3Button override this method to
        // call onFadeBack instead.
        bg.registerEntityModifier(new AlphaModifier(0.5f, 1, 0, ScreenLoader.getListenerToLoadPreparedScreen()));
        icon.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
        txt.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
        txtOver.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
    }

    void showSetButton(final Sprite btn) {
        // show the button

        ParallelEntityModifier anim;
        // Slides the button in. Over 0.3 s it rises 100 px from below to its current position
        // while fading from 0 to 1, easing out; for example, a button resting at y 169 starts at
        // 269. The start listener makes the button visible, because loadAll hid it.
        anim = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                btn.setVisible(true);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

            }
        }, new MoveModifier(0.3f, btn.getX(), btn.getX(), btn.getY() + 100, btn.getY(), EaseQuadOut.getInstance()), new AlphaModifier(0.3f, 0, 1, EaseQuadOut.getInstance()));

        btn.registerEntityModifier(anim);

    }

    void hideSetButton(final Sprite btn) {
        // hide the button
        hideSetButton(btn, false);
    }

    void hideSetButton(final Sprite btn, final boolean last) {

        ParallelEntityModifier anim;
        // Slides the button out. Over 0.2 s it drops 179 px and fades to 0, easing in; for
        // example, it moves from y 169 to 348. When the slide ends the button is hidden, and if
        // last is true the prepared screen is loaded, so the hide with last set must be the one
        // that finishes last.
        anim = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                btn.setVisible(false);

                // load the prepared screen
                if (last)
                    ScreenLoader.loadPreparedScreen();
            }

        }, new MoveModifier(0.2f, btn.getX(), btn.getX(), btn.getY(), btn.getY() + 179, EaseQuadIn.getInstance()), new AlphaModifier(0.2f, 1, 0, EaseQuadIn.getInstance()));

        btn.registerEntityModifier(anim);

    }

}
