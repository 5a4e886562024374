package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class TargetManager
{
    private ArrayList<Target> targets;
    private long startTime;
    private long generateTime;
    private int targetLevel;
    private int passedTargets;
    private int enemiesCount;
    private float speed;
    private int gameMode;
    private Bitmap image;
    private Rect life0, life1, life2;
    private Paint lifePaint0, lifePaint1, lifePaint2;
    private boolean alphaSet0, alphaSet1, alphaSet2;

    /**
     * Target sizes and enemy projectile values are shared statics written here, so they follow the
     * screen size of whichever manager was built last.
     */
    public TargetManager(int gameMode)
    {
        // Set target sizes adapted on screen size
        Constants.CAR_TARGET_WIDTH = Constants.SCREEN_WIDTH / 7;
        Constants.CAR_TARGET_HEIGHT = Constants.SCREEN_HEIGHT / 7;
        Constants.HUMAN_TARGET_WIDTH = Constants.SCREEN_WIDTH / 12;
        Constants.HUMAN_TARGET_HEIGHT = Constants.SCREEN_HEIGHT / 12;
        Constants.CYCLIST_TARGET_WIDTH = Constants.SCREEN_WIDTH / 12;
        Constants.CYCLIST_TARGET_HEIGHT = Constants.SCREEN_HEIGHT / 10;
        Constants.TARGET_TARGET_WIDTH = Constants.SCREEN_WIDTH / 15;
        Constants.TARGET_TARGET_HEIGHT = Constants.SCREEN_WIDTH / 15;

        // Set enemy projectile transformation param
        Constants.ENEMY_TRANSFORMATION_HEIGHT = Constants.SCREEN_HEIGHT / 8;

        // Set enemy projectile speed
        if(gameMode == 1)
            Constants.ENEMY_PROJECTILE_SPEED = Constants.SCREEN_HEIGHT / 1200F;
        else
            Constants.ENEMY_PROJECTILE_SPEED = Constants.SCREEN_HEIGHT / 1600F;

        // Initalize time and counters
        this.startTime = generateTime = System.currentTimeMillis();
        this.targets = new ArrayList<>();
        this.enemiesCount = this.passedTargets = 0;
        this.gameMode = gameMode;

        // If gameMode is normal or advanced lives are not needed
        if(!(gameMode == 0 || gameMode == 1))
        {
            // Set life elements rectangles on upper right corner of screen
            Constants.LIFE_WIDTH = (Constants.SCREEN_WIDTH / 6 - 50) / 3;

            image = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.life);

            int start = Constants.SCREEN_WIDTH / 6 + 100;

            // Icons are laid right to left with 10 px gaps, life0 nearest the right edge and 30 px
            // from it.
            life0 = new Rect(Constants.SCREEN_WIDTH - 30 - Constants.LIFE_WIDTH, start, Constants.SCREEN_WIDTH - 30, Constants.LIFE_WIDTH + start);
            life1 = new Rect(Constants.SCREEN_WIDTH - 40 - Constants.LIFE_WIDTH * 2, start, Constants.SCREEN_WIDTH - 40 - Constants.LIFE_WIDTH, Constants.LIFE_WIDTH + start);
            life2 = new Rect(Constants.SCREEN_WIDTH - 50 - Constants.LIFE_WIDTH * 3, start, Constants.SCREEN_WIDTH - 50 - Constants.LIFE_WIDTH * 2, Constants.LIFE_WIDTH + start);

            lifePaint0 = new Paint();
            lifePaint1 = new Paint();
            lifePaint2 = new Paint();

            lifePaint0.setAlpha(255);
            lifePaint1.setAlpha(255);
            lifePaint2.setAlpha(255);

            alphaSet0 = alphaSet1 = alphaSet2 = false;
        }
    }

    private void generateTarget()
    {
        // Determine current target level based on life score
        int playerScore = GameplayScene.getLifeScore();

        // Higher levels widen the random range: level 1 gives only cars, level 4 allows all four
        // kinds.
        if(playerScore <= 10)
            targetLevel = 1;
        else if(playerScore <= 40)
            targetLevel = 2;
        else if(playerScore <= 80)
            targetLevel = 3;
        else
            targetLevel = 4;

        // Select random element to draw based on current target level
        int element = (int) (Math.random() * targetLevel);

        // If element == 0 -> draw car target
        if (element == 0)
        {
            // Spawning one full height above the screen lets the target slide in from the top.
            int y = -Constants.CAR_TARGET_HEIGHT;

            // Assign random x position player left and right margins
            int x = (int) (Math.random() * (Constants.SCREEN_WIDTH - (Constants.CAR_TARGET_WIDTH + Constants.PLAYER_WIDTH)) + Constants.PLAYER_WIDTH / 2);

            // Create new car target with defined params and add it to targets list
            Target target = new Target(x, Constants.CAR_TARGET_WIDTH, y, Constants.CAR_TARGET_HEIGHT, 0);
            targets.add(target);
        }

        // If element == 1 -> draw human target
        else if (element == 1)
        {
            int y = -Constants.HUMAN_TARGET_HEIGHT;

            // Assign random x position player left and right margins
            int x = (int) (Math.random() * (Constants.SCREEN_WIDTH - (Constants.HUMAN_TARGET_WIDTH + Constants.PLAYER_WIDTH)) + Constants.PLAYER_WIDTH / 2);

            // Check if should append enemy target
            int isEnemy = GameplayScene.getLifeScore() >= 50 ? (int)(Math.random() * 2) : 0;

            // If should append enemy, create new enemy target with defined params and add it to the targets list
            if(isEnemy == 1)
            {
                Enemy target = new Enemy(x, Constants.HUMAN_TARGET_WIDTH, y, Constants.HUMAN_TARGET_HEIGHT, 1);
                targets.add(target);

                // Increment enemies count
                enemiesCount++;
            }

            // Else, create new normal target with defined params and add it to the targets list
            else
            {
                Target target = new Target(x, Constants.HUMAN_TARGET_WIDTH, y, Constants.HUMAN_TARGET_HEIGHT, 1);
                targets.add(target);
            }
        }

        // If element == 2 -> draw cyclist target
        else if(element == 2)
        {
            int y = -Constants.CYCLIST_TARGET_HEIGHT;


            // Assign random x position player left and right margins
            int x = (int) (Math.random() * (Constants.SCREEN_WIDTH - (Constants.CYCLIST_TARGET_WIDTH + Constants.PLAYER_WIDTH)) + Constants.PLAYER_WIDTH / 2);

            // Check if should append enemy target
            int isEnemy = GameplayScene.getLifeScore() >= 80 ? (int) (Math.random() * 3) : 0;

            // If should append enemy create enemy target with defined params and add it to the targets list
            if(isEnemy == 1)
            {
                Enemy target = new Enemy(x, Constants.CYCLIST_TARGET_WIDTH, y, Constants.CYCLIST_TARGET_HEIGHT, 2);
                targets.add(target);

                // Increase enemies count
                enemiesCount++;
            }

            // Else, creare normal target with defined params and add it to the targets list
            else
            {
                Target target = new Target(x, Constants.CYCLIST_TARGET_WIDTH, y, Constants.CYCLIST_TARGET_HEIGHT, 2);
                targets.add(target);
            }

        }

        // If element is anything else -> draw target target
        else
        {
            int y = -Constants.TARGET_TARGET_HEIGHT;

            // Assign random x position player left and right margins
            int x = (int) ((Math.random() * (Constants.SCREEN_WIDTH - (Constants.TARGET_TARGET_WIDTH + Constants.PLAYER_WIDTH))) + Constants.PLAYER_WIDTH / 2);

            // Create new target target with defined params and add it to the targets list
            Target target = new Target(x, Constants.TARGET_TARGET_WIDTH, y, Constants.TARGET_TARGET_HEIGHT, 3);
            targets.add(target);
        }
    }

    /**
     * Only the first intersecting target in list order is returned, and the projectile is checked
     * whether or not anything was hit.
     */
    public Target shooted(Projectile projectile)
    {
        Target shooted = null;

        // For all targets in the list, check if target has been shooted
        for(Target t: targets)
        {
            if(t.shooted(projectile))
            {
                shooted = t;
                break;
            }
        }

        // Notify to delete ( not draw anymore! ) projectile
        projectile.check();

        return shooted;
    }

    public void update()
    {
        // Ensure that time is correct
        if(startTime < Constants.INIT_TIME)
            startTime = Constants.INIT_TIME;

        // Initialize elapsed time
        int elapsed = (int) (System.currentTimeMillis() - startTime);

        startTime = System.currentTimeMillis();

        // The spawn interval is a quarter of the time a target needs to cross the screen, e.g.
        // 2000 px at 0.5 px per ms gives 1000 ms. A speed of zero makes this division infinite,
        // which casts to the largest int, so nothing spawns.
        int generateInterval = (int)(Constants.SCREEN_HEIGHT / speed / 4f);

        // If time elapsed from last repetition is greater than generateInterval
        if(startTime - generateTime > generateInterval)
        {
            // If gameMode is normal or advanced targets are generated only two times out of three
            if(gameMode == 0 || gameMode == 1)
            {
                int every3rd = (int)(Math.random() * 3);

                if(every3rd == 0 || every3rd == 1)
                    generateTarget();
            }
            else
                generateTarget();

            generateTime = System.currentTimeMillis();
        }

        // Update targets and check shooted and passed ones
        for(Target t: targets)
            t.incrementY(speed * elapsed, elapsed);

        // Only the oldest target is checked, and at most one is removed per update; this relies on
        // older targets always sitting lower, since every target moves at the same speed.
        if(targets.size() > 0)
        {
            Target first = targets.get(0);

            // If first target has reached bottom of the screen
            if (first.getRectangle().top >= Constants.SCREEN_HEIGHT)
            {
                // If gameMode != NORMAL or ADVANCED passedTargets are taken into consideration
                if(gameMode != 0 && gameMode != 1)
                {
                    // If target has not been shooted increment passed targets
                    if(!first.isShooted())
                        passedTargets++;
                }

                // Decrement enemies count if needed
                if (first.isEnemy())
                    enemiesCount--;

                // Remove target from array
                targets.remove(0);
            }
        }

        // Set lifePaint alphas based on passed targets
        if(passedTargets == 1 && !alphaSet0)
        {
            lifePaint0.setAlpha(100);

            MainActivity.soundPlayer.playLifeLostSound();
            alphaSet0 = true;
        }
        else if(passedTargets == 2 && !alphaSet1)
        {
            lifePaint1.setAlpha(100);

            MainActivity.soundPlayer.playLifeLostSound();
            alphaSet1 = true;
        }

        else if(passedTargets >= 3 && !alphaSet2)
        {
            lifePaint2.setAlpha(100);

            MainActivity.soundPlayer.playLifeLostSound();
            alphaSet2 = true;
        }
    }

    public void draw(Canvas canvas)
    {
        for (Target t : targets)
            t.draw(canvas);

        if(life0 != null)
        {
            canvas.drawBitmap(image, null, life0, lifePaint0);
            canvas.drawBitmap(image, null, life1, lifePaint1);
            canvas.drawBitmap(image, null, life2, lifePaint2);
        }
    }

    public ArrayList<Target> getTargets()
    {
        return targets;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getTimeToGenerate()
    {
        return startTime - generateTime;
    }

    public void setGenerateTime(long generateTime)
    {
        this.generateTime = generateTime;
    }

    public int getPassedTargets()
    {
        return passedTargets;
    }

    public void resetPassedTargets()
    {
        passedTargets = 0;
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    public boolean isThereEnemy()
    {
        return enemiesCount > 0;
    }
}
