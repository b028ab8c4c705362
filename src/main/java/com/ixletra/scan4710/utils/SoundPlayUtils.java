/*
 * setupPlayer builds a pool with one stream, init loads the tone chosen by soundTone, play sounds
 * it and release frees the pool; play does nothing until init has loaded a tone, and init builds
 * the pool itself when none exists.
 */
package com.ixletra.scan4710.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.ixletra.scan4710.MyApplication;
import com.ixletra.scan4710.R;
import com.ixletra.scan4710.configs.ConfigsKt;

/**
 * Plays the scan beep chosen by soundTone (an index of R.array.select_sound_options).
 */
public class SoundPlayUtils {
    private static final int[] TONES = {R.raw.beep1, R.raw.beep2, R.raw.beep3};
    private static SoundPool soundPool;
    private static int soundId;

    public static void setupPlayer() {
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        // Zero stands for no loaded sound and is checked by init and play.
        soundId = 0;
    }

    /** Loads the current tone, replacing the one loaded before. */
    public static void init() {
        if (soundPool == null) {
            setupPlayer();
        }
        if (soundId != 0) {
            soundPool.unload(soundId);
        }
        // soundTone indexes TONES, so it must be 0, 1 or 2; for example 1 loads beep2. SoundPool
        // loads asynchronously, so a play right after init may be silent.
        soundId = soundPool.load(MyApplication.get(), TONES[ConfigsKt.getSoundTone()], 1);
    }

    public static void play() {
        if (soundPool != null && soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the pool lets the next init build a fresh one.
            soundPool = null;
            soundId = 0;
        }
    }
}
