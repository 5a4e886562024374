/*
 * Holds screen-based sizes, speeds, score values and the current Context as public static fields
 * that any class reads directly; only the score values have initial values here, so the rest stay
 * zero or null until some code assigns them.
 */
package com.app.rockie.kakuthebird;

import android.content.Context;

public class Constants {
    public static int SCREEN_WIDTH, SCREEN_HEIGHT, LIFE_WIDTH, PROJECTILE_HEIGHT, PROJECTILE_WIDTH, PLAYER_WIDTH, PROJECTILE_DISTANCE_TO_FALL;
    public static int CAR_TARGET_HEIGHT, CAR_TARGET_WIDTH, CYCLIST_TARGET_HEIGHT, CYCLIST_TARGET_WIDTH, HUMAN_TARGET_HEIGHT, HUMAN_TARGET_WIDTH;
    public static int TARGET_TARGET_HEIGHT, TARGET_TARGET_WIDTH, ENEMY_TRANSFORMATION_HEIGHT;
    public static int SCORE_CAR = 3,
            SCORE_CYCLIST = 5,
            SCORE_HUMAN = 6,
            SCORE_ENEMY = 2,
            SCORE_TARGET = 8;
    public static int OBSTACLE_START_POSITION, OBSTACLE_HEIGHT, TEXT_SIZE;
    public static float PROJECTILE_SPEED, ENEMY_PROJECTILE_SPEED;
    public static long INIT_TIME;
    public static int BUTTON_RIGHT_EDGE, BUTTON_BOTTOM_EDGE, BUTTON_SIZE;
    /**
     * Button, Enemy, EnemyProjectile and the scenes decode their bitmaps through this Context's
     * resources, so it must be set before any of them is constructed.
     */
    public static Context CURRENT_CONTEXT;
}
