/*
 * The bird sprite slides horizontally by xMove on each update and shows one of nine animations
 * chosen from the actual horizontal change and the up/down flags set from outside. The flags only
 * pick images; move never changes the rectangle's top or bottom. The constructor also publishes
 * PLAYER_WIDTH and fixes the y value that obstacles use as the lower edge of the hit area.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import static com.app.rockie.kakuthebird.Constants.*;

public class Player implements GameObject{

    private Rect rectangle;

    private int xMove = 0;
    private boolean upMovement;
    private boolean downMovement;

    private Animation straight;
    private Animation left;
    private Animation right;
    private Animation up;
    private Animation down;
    private Animation upLeft;
    private Animation upRight;
    private Animation downLeft;
    private Animation downRight;
    private AnimationManager animManager;

    /**
     * Computed once in the constructor; neither move nor setRectangle updates it.
     */
    private int bottomBoundsRectangle;

    public Player(Rect rectangle){
        this.rectangle = rectangle;

        Bitmap bitmapStraight = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_straight);
        Bitmap bitmapStraight2 = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_straight2);
        Bitmap bitmapDown = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_down);
        Bitmap bitmapUp = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_up);
        Bitmap bitmapLeft = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_left);
        Bitmap bitmapRight = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_right);
        Bitmap bitmapDownLeft= BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_down_left);
        Bitmap bitmapDownRight= BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_down_right);
        Bitmap bitmapUpLeft= BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_up_left);
        Bitmap bitmapUpRight= BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_flight_up_right);

        // Only the straight animation cycles two frames; the other eight hold a single bitmap.
        straight = new Animation(new Bitmap[]{bitmapStraight, bitmapStraight2}, 1f);
        left = new Animation(new Bitmap[]{bitmapLeft}, 1f);
        right = new Animation(new Bitmap[]{bitmapRight}, 1f);
        down = new Animation(new Bitmap[]{bitmapDown}, 1f);
        up = new Animation(new Bitmap[]{bitmapUp}, 1f);
        upLeft = new Animation(new Bitmap[]{bitmapUpLeft}, 1f);
        upRight = new Animation(new Bitmap[]{bitmapUpRight}, 1f);
        downLeft = new Animation(new Bitmap[]{bitmapDownLeft}, 1f);
        downRight = new Animation(new Bitmap[]{bitmapDownRight}, 1f);

        // Array order defines the indices used in move: 0 straight, 1 left, 2 right, 3 down, 4 up,
        // 5 down-left, 6 down-right, 7 up-left, 8 up-right.
        animManager = new AnimationManager(new Animation[]{straight, left, right, down, up, downLeft, downRight, upLeft, upRight});

        // Shared global written here, so other code reads the width of the rectangle passed at
        // construction.
        PLAYER_WIDTH = rectangle.right - rectangle.left;

        // Midpoint of the starting rectangle; top 1500 and bottom 1700 give 1600.
        bottomBoundsRectangle = this.rectangle.bottom - ((this.rectangle.bottom - this.rectangle.top)/2);
    }

    @Override
    public void draw(Canvas canvas) {
        animManager.draw(canvas, rectangle);
    }

    @Override
    public void update() {
       move();

       animManager.update();
    }

    public void move(){

        // Direction is judged from the real change in left, so an xMove of 0 picks straight, up or
        // down.
        int beforeMove = rectangle.left;

        rectangle.set(rectangle.left + xMove, rectangle.top, rectangle.right + xMove,rectangle.bottom);

        int index = 0;
        if (rectangle.left > beforeMove){
            // When both flags are set, downward wins over upward.
            if (downMovement) index = 6;
            else if (upMovement) index = 8;
            else index = 2;
        } else if (rectangle.left < beforeMove){
            if (downMovement) index = 5;
            else if (upMovement) index = 7;
            else index = 1;
        } else {
            if (downMovement) index = 3;
            else if (upMovement) index = 4;
            else index = 0;
        }
        animManager.playAnim(index);
    }

    public void setxMove(int xMove){
        this.xMove = xMove;
    }

    public void movingUp(boolean bool){
        upMovement = bool;
    }

    public void movingDown(boolean bool){
        downMovement = bool;
    }

    public Rect getRectangle() {
        return rectangle;
    }

    public int getBottomBoundsRectangle(){
        return bottomBoundsRectangle;
    }

    /**
     * Replacing the rectangle does not recompute bottomBoundsRectangle or PLAYER_WIDTH.
     */
    public void setRectangle(Rect rectangle){
        this.rectangle = rectangle;
    }
}
