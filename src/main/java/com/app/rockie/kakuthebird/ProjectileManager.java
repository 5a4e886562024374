/*
 * Sets the shared projectile size, speed and fall distance from the screen size and game mode,
 * then spawns projectiles under the player's center. Modes 0 and 1 limit shots to one per 400 ms;
 * other modes have no limit. Each update moves falling projectiles at their own speed and landed
 * ones at the speed set through setSpeed, then removes one that has left the screen.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Canvas;

import java.util.ArrayList;

import static com.app.rockie.kakuthebird.Constants.*;

public class ProjectileManager {

    private long startTime;
    private long shotTime = 0;
    private float speed;
    private ArrayList<Projectile> projectiles;
    private int gameMode;

    public ProjectileManager(int gameMode){
        startTime = System.currentTimeMillis();
        projectiles = new ArrayList<Projectile>();
        this.gameMode = gameMode;
        // On a 1080x1920 screen this gives 54x96 px projectiles, a speed of 1.92 px/ms in mode 1
        // or 1.6 otherwise, and a fall distance of 320 px.
        PROJECTILE_WIDTH = SCREEN_WIDTH/20;
        PROJECTILE_HEIGHT = SCREEN_HEIGHT/20;

        if (gameMode == 1){
            PROJECTILE_SPEED = SCREEN_HEIGHT/1000f;
        } else {
            PROJECTILE_SPEED = SCREEN_HEIGHT/1200f;
        }

        PROJECTILE_DISTANCE_TO_FALL = SCREEN_HEIGHT/6;
    }

    public boolean generateProjectile(Player player){
        // game modes 0 and 1 allow one shot per 400 ms
        if (gameMode == 0 || gameMode == 1){
            // shotTime 0 means no shot yet, so the first shot always passes; a later one needs
            // more than 400 ms since the last accepted shot.
            if (shotTime == 0 || System.currentTimeMillis() - shotTime > 400) {
                shotTime = System.currentTimeMillis();
            } else return false;
        }

        // x centers the projectile under the player (player center minus half the projectile
        // width); y starts at the player's bottom edge.
        projectiles.add(new Projectile(player.getRectangle().right -((player.getRectangle().right - player.getRectangle().left)/2) - PROJECTILE_WIDTH/2, PROJECTILE_WIDTH, player.getRectangle().bottom, PROJECTILE_HEIGHT));

        return true;
    }

    public void update(){
        if (startTime < INIT_TIME){
            startTime = INIT_TIME;
        }

        int timeElapsed = (int)(System.currentTimeMillis() - startTime);
        startTime = System.currentTimeMillis();

        for (Projectile projectile : projectiles){
            // Landed projectiles move with the manager's speed, which stays 0 until setSpeed is
            // called.
            if (!projectile.isDropped()) projectile.falling(projectile.getSpeed() * timeElapsed);
            else projectile.falling(speed * timeElapsed);
        }

        //remove off screen
        if (projectiles.size() > 0){
            // Only the head is checked, and at most one projectile is removed per update.
            if (projectiles.get(0).getRectangle().top >= SCREEN_HEIGHT){
                projectiles.remove(0);
            }
        }
    }

    public void draw(Canvas canvas){
        for (Projectile projectile : projectiles){
            projectile.draw(canvas);
        }

    }

    /**
     * Returns the live list, so changes by the caller affect what this manager updates and draws.
     */
    public ArrayList<Projectile> getProjectiles(){
        return projectiles;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }

}
