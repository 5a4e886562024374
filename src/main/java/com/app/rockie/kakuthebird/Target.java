package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Target implements GameObject
{
    protected int type;
    protected Rect rectangle;
    private float remainder;
    protected Bitmap image;
    protected boolean drawScore = false;
    protected boolean amIEnemy = false;
    protected int textSize;

    /**
     * Type selects both the image and the score: 0 car, 1 human, 2 cyclist, any other value the
     * plain target. The rectangle is the on-screen bounds, and its top edge starts above the
     * screen when spawned.
     */
    public Target(int x, int width, int y, int height, int type)
    {
        this.type = type;

        // Set image based on type parameter
        this.image = type == 0 ? BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.car_target) :
                type == 1 ? BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.human_target) :
                type == 2 ? BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.cyclist_target) :
                        BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.target);

        this.rectangle = new Rect(x, y, x + width, y + height);

        // Score text is half the target width, e.g. a 120 px wide target draws 60 px text.
        this.textSize = (rectangle.right - rectangle.left) / 2;
    }

    /* Move top and bottom down by the given offset */
    public void incrementY(float distance, int elapsed)
    {
        // The caller has already multiplied speed by elapsed milliseconds; the elapsed parameter
        // is not read here. The part of a pixel left over is kept for the next frame.
        this.remainder += distance;
        this.rectangle.offset(0, (int) this.remainder);
        this.remainder -= (int) this.remainder;
    }

    /* Has the target been shooted? */
    public boolean shooted(Projectile projectile)
    {
        return Rect.intersects(rectangle, projectile.getRectangle());
    }

    @Override
    public void update()
    {

    }

    @Override
    public void draw(Canvas canvas)
    {
        // The score pointer is drawn before the bitmap, so the image paints over any overlap; the
        // text baseline sits on the target's top edge.
        if(drawScore)
            drawScorePointer(canvas);

        canvas.drawBitmap(image, null, rectangle, new Paint());
    }

    protected void drawScorePointer(Canvas canvas)
    {
        Paint pointerPaint = new Paint();
        pointerPaint.setTextSize(textSize);
        pointerPaint.setColor(Color.GREEN);
        int score;

        // Assign score based on target type
        score = type == 0 ? Constants.SCORE_CAR :
                type == 1 ?Constants.SCORE_HUMAN :
                type == 2 ? Constants.SCORE_CYCLIST :
                        Constants.SCORE_TARGET;

        // If it was an enemy, then assign enemy score
        if(amIEnemy)
            score += Constants.SCORE_ENEMY;

        // Draw pointer
        canvas.drawText("+" + score, rectangle.left, rectangle.top, pointerPaint);
    }

    public Rect getRectangle()
    {
        return rectangle;
    }

    public int getType()
    {
        return type;
    }

    // Notify the target to draw the score pointer
    public void drawScore()
    {
        // This flag also marks the target as shot, so isShooted returns it.
        this.drawScore = true;
    }

    // Has the target been shooted?
    public boolean isShooted()
    {
        return drawScore;
    }

    // Is it an enemy?
    public boolean isEnemy()
    {
        return  amIEnemy;
    }

    /**
     * A plain target never fires, so callers must handle null here.
     */
    public EnemyProjectile getProjectile()
    {
        return null;
    }
}
