package com.galdaren.medical.terminologies;

/**
 * The styleables that the seek bar's marker view reads, under the name it imports.
 */
public final class Styleables {
    public static final int[] DiscreteSeekBar = R.styleable.DiscreteSeekBar;
}
