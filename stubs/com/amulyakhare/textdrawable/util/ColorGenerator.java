package com.amulyakhare.textdrawable.util;

import java.util.Random;

/**
 * Stand-in for the TextDrawable library's colour picker: a random colour from a fixed palette of
 * dark shades, each dark enough for white text on it.
 */
public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xFFC62828, 0xFF6A1B9A, 0xFF283593, 0xFF00695C, 0xFF2E7D32, 0xFFEF6C00, 0xFF4E342E});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
