/*
 * Spawns obstacles just above the screen at a rate tied to the scroll speed, moves every obstacle
 * down by speed times elapsed milliseconds on each update, and drops them once they pass the
 * bottom. setSpeed must be called before update for anything to move; with speed 0 the spawn
 * interval becomes Integer.MAX_VALUE and nothing spawns. startTime and generateTime are shared
 * timing state that callers can reset through the setters.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Canvas;

import java.util.ArrayList;

import static com.app.rockie.kakuthebird.Constants.*;

public class ObstacleManager {

    private long startTime;
    private long generateTime;
    private int obstacleHeight;
    private float speed;

    private ArrayList<Obstacle> obstacles;

    public ObstacleManager(int obstacleHeight){
        this.obstacleHeight = obstacleHeight;
        startTime = generateTime = System.currentTimeMillis();
        obstacles = new ArrayList<Obstacle>();

        // Writes the shared start position so each new obstacle begins fully hidden, 50 px above
        // the top edge.
        OBSTACLE_START_POSITION = 0 - obstacleHeight - 50;
    }

    private void generateObstacle(){
        // Fair coin choosing type 0 or 1.
        if ((int)(Math.random()*2) == 0){
            obstacles.add(new Obstacle(obstacleHeight, OBSTACLE_START_POSITION, 0));
        } else {
            obstacles.add(new Obstacle(obstacleHeight, OBSTACLE_START_POSITION, 1));
        }

    }

    /**
     * Returns the first colliding obstacle in spawn order, or null when none collides or the list
     * is empty.
     */
    public Obstacle playerCollide(Player player){

        for (Obstacle obstacle : obstacles){
            if (obstacle.playerCollide(player)){
                return obstacle;
            }
        }

        return null;
    }

    public void update(){

        // startTime is raised to INIT_TIME when older, so the first elapsed time is measured from
        // INIT_TIME at the earliest.
        if (startTime < INIT_TIME){
            startTime = INIT_TIME;
        }

        int timeElapsed = (int)(System.currentTimeMillis() - startTime);
        startTime = System.currentTimeMillis();

        // Interval in ms is the time to scroll half the screen height; for 1920 px at 0.5 px/ms it
        // is 1920 ms.
        int generateInterval = (int)(SCREEN_HEIGHT/speed/2);

        // A spawn chance comes once per interval and succeeds on a coin toss, so on average an
        // obstacle appears every two intervals.
        if (startTime - generateTime > generateInterval){
            if ((int)(Math.random()*2) == 0){
                generateObstacle();
            }
            // Reset even when the coin toss fails, so the next chance waits a full interval.
            generateTime = System.currentTimeMillis();
        }

        float distance = speed * timeElapsed;

        for (Obstacle obstacle : obstacles) {
            obstacle.incrementY(distance, timeElapsed);
        }

        //remove off screen
        if (obstacles.size() > 0){
            // Obstacles move together and the list is in spawn order, so the head is the lowest;
            // at most one is removed per update.
            if (obstacles.get(0).getRectangle().top >= SCREEN_HEIGHT){
                obstacles.remove(0);
            }
        }

    }


    public void draw(Canvas canvas){
        for (Obstacle obs : obstacles){
            obs.draw(canvas);
        }
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public long getTimeToGenerate(){
        return startTime - generateTime;
    }

    public void setGenerateTime(long generateTime){
        this.generateTime = generateTime;
    }

    public void setSpeed(float speed){
        this.speed = speed;
    }
}
