/*
 * Loads eight sound clips into one static SoundPool when constructed, using the builder API on SDK
 * 21 and above and the older constructor below. Each play method reads the "Sounds" preference on
 * every call, so the menu toggle takes effect at once. Because the pool and ids are static,
 * constructing another SoundPlayer replaces them for all callers.
 */
package com.app.rockie.kakuthebird;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPlayer {

    private static SoundPool soundPool;
    private static int blowSound;
    private static int splashSound;
    private static int whoopsSound;
    private static int ouuuSound;
    private static int lifeLostSound;
    private static int clickSound;
    private static int notBadSound;
    private static int smazkoSound;
    private AudioAttributes audioAttributes;
    /**
     * At most six sounds play at once; SoundPool stops a stream to make room beyond that.
     */
    final int SOUND_POOL_MAX = 6;


    public SoundPlayer(Context context) {
        if(Build.VERSION.SDK_INT >= 21) {

            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(SOUND_POOL_MAX)
                    .build();

        } else {
            soundPool = new SoundPool(SOUND_POOL_MAX, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns an id at once while decoding continues in the background, so a play call
        // before loading finishes may produce no sound.
        blowSound = soundPool.load(context, R.raw.blow, 1);
        splashSound = soundPool.load(context, R.raw.splash, 1);
        whoopsSound = soundPool.load(context, R.raw.whoops, 1);
        ouuuSound = soundPool.load(context, R.raw.ouuu, 1);
        lifeLostSound = soundPool.load(context, R.raw.life_lost, 1);
        clickSound = soundPool.load(context, R.raw.click, 1);
        notBadSound = soundPool.load(context, R.raw.not_bad, 1);
        smazkoSound = soundPool.load(context, R.raw.smazko, 1);
    }

    public void playBlowSound() {
        // Arguments are left and right volume, priority 1, no looping and normal playback rate.
        if ((MainActivity.mySharedPref.getBoolean("Sounds", true) == true))
            soundPool.play(blowSound, 0.5f, 0.5f, 1, 0, 1f);
    }

    public void playSplashSound() {
        if ((MainActivity.mySharedPref.getBoolean("Sounds", true) == true))
            soundPool.play(splashSound, 0.2f, 0.2f, 1, 0, 1f);
    }

    public void playWhoopsSound() {
        if ((MainActivity.mySharedPref.getBoolean("Sounds", true) == true))
            soundPool.play(whoopsSound, 0.5f, 0.5f, 1, 0, 1f);
    }

    public void playOuuuSound() {
        if ((MainActivity.mySharedPref.getBoolean("Sounds", true) == true))
            soundPool.play(ouuuSound, 0.3f, 0.3f, 1, 0, 1f);
    }

    public void playLifeLostSound() {
        if ((MainActivity.mySharedPref.getBoolean("Sounds", true) == true))
            soundPool.play(lifeLostSound, 1f, 1f, 1, 0, 1f);
    }

    public void playClickSound() {
        if (MainActivity.mySharedPref.getBoolean("Sounds", true) == true)
            soundPool.play(clickSound, 1f, 1f, 1, 0, 1f);
    }
    public void playNotBadSound() {
        if (MainActivity.mySharedPref.getBoolean("Sounds", true) == true)
            soundPool.play(notBadSound, 1f, 1f, 1, 0, 1f);
    }
    public void playSmazkoSound() {
        if (MainActivity.mySharedPref.getBoolean("Sounds", true) == true)
        soundPool.play(smazkoSound, 0.5f, 0.5f, 1, 0, 1f);
    }
}
