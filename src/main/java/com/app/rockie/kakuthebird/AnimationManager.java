package com.app.rockie.kakuthebird;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Holds a fixed set of animations and keeps at most the one at animationIndex playing; the index
 * is an array position, so callers must pass 0 to length-1.
 */
public class AnimationManager {
    //GIVES YOU CONTROL OVER YOUR ANIMATIONS
    //IT CONTAINS ALL ANIMATION OBJECTS THAT CAN BE REACHED FROM A SINGLE ANIMATION MANAGER

    //Fields
    private Animation[] animations;
    private int animationIndex = 0;

    //Constructor
    public AnimationManager (Animation[] animations) {
        this.animations = animations;
    }

    //Methods
    public void playAnim (int i) {
        // Starts the chosen animation only if it is idle, so repeated calls each frame don't
        // restart it, and stops every other one.
        for (int j = 0; j < animations.length; j++) {
            if (j == i) {
                if (!animations[i].isPlaying()) {
                    animations[i].play();
                }
            }
            else {
                animations[j].stop();
            }
        }
        //important to remember last index of animation (which was played) - in case we stop animation externally
        animationIndex = i;
    }

    public void draw (Canvas canvas, Rect rectangle) {
        // Uses the last index given to playAnim, so an animation stopped elsewhere draws nothing
        // rather than falling back to another.
        if (animations[animationIndex].isPlaying()) {  //Trivial check - unnecessary to call draw if the animation is not playing
            animations[animationIndex].draw(canvas, rectangle);
        }
    }

    public void update () {
        if (animations[animationIndex].isPlaying()) {  //Only update the animation while it is playing
            animations[animationIndex].update();
        }
    }
}
