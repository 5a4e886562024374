package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A rectangular image button; role picks sound, opacity and, for role 10, the on/off image pair.
 */
public class Button {

    //Fields

    /** Example:
     * int yCoor = 20;
     * int height = 90;
     * int width = 50;
     *
     * rectangle = new Rect(SCREEN_WIDTH - width, yCoor, SCREEN_WIDTH, yCoor + height)
     */
    private Rect rectangle; //Dimensions of button
    private boolean pressed = false; //Is button pressed?
    private Bitmap image; //Button image
    private Paint paint; //To play around with the opacity of the button
    /**
     * -99 marks that no touch pointer owns this button.
     */
    private int pointerID = -99; //init pointerID to value which it will never have so that we know it's irrelevant
    private int role; //used to differentiate between the various buttons
    private Bitmap soundOnImage, soundOffImage; //media button specific
    private boolean makeSound; //checks whether pressing this button should make a click sound
    private int alpha;

    //Constructor
    public Button(Rect rectangle, int bitmapID, int role) {

        this.rectangle = rectangle;
        this.role = role;

        // Only roles 5 and above play the click sound on press.
        if (this.role >= 5)
            makeSound = true;
        else
            makeSound = false;

        paint = new Paint();

        // Role 9 rests at alpha 200, all others at 100; 255 marks a selected or active state.
        if (this.role == 9)
            alpha = 200;
        else
            alpha = 100;
        paint.setAlpha(alpha);
        // Role 10 ignores bitmapID as a resource: 0 means the sound-on image at full opacity,
        // anything else the sound-off image at resting opacity.
        if (this.role == 10) {
            soundOnImage = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.sound_button);
            soundOffImage = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.sound_off_button);
            if (bitmapID == 0) {
                image = soundOnImage;
                setOpacity(255);
            }
            else {
                image = soundOffImage;
                setOpacity();
            }
        }
        else
            image = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), bitmapID);
    }

    //Methods

    //Getter for rectangle
    public Rect getRectangle() {
        return rectangle;
    }

    //Set transparency of button
    public void setOpacity () {
        paint.setAlpha(alpha);
    }

    //Set transparency of button - OVERLOADED SO THAT WE CAN SPECIFY ITS TRANSPARENCY
    public void setOpacity (int num) {
        paint.setAlpha(num);
    }

    //Setter for pointerID
    public void setPointerID (int ID) {
        pointerID = ID;
    }

    //Getter for pointerID
    public int getPointerID() {
        return pointerID;
    }

    //Draw function
    public void draw(Canvas canvas) {
        canvas.drawBitmap(image, null, rectangle, paint);
    }

    /**
     * Has no effect unless role is 10, because soundOnImage and soundOffImage are only loaded for
     * that role.
     */
    public void changeImage (boolean isOn) {
        if (role == 10) {
            if (isOn) {
                image = soundOnImage;
                setOpacity(255);
            }
            else {
                image = soundOffImage;
                setOpacity();
            }
        }
    }

    //Press button
    public void press () {
        pressed = true;
        if (makeSound)
            MainActivity.soundPlayer.playClickSound();
    }

    //Release button
    public void release () {
        pressed = false;
    }

    //Is the button pressed?
    public boolean isPressed () {
        return pressed;
    }

    public int getRole () {
        return role;
    }

}
