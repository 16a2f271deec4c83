// Stand-in for the flying sticker library (com.xiaopo.flying.sticker), written for this project.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/** A sticker showing one or more lines of text. */
public class TextSticker extends Sticker {
    private static final float DEFAULT_TEXT_SIZE_SP = 20f;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float scaledDensity;
    private final float padding;
    private String text = "";
    private int width;
    private int height;

    public TextSticker(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        padding = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setTextSize(DEFAULT_TEXT_SIZE_SP * scaledDensity);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /** Sets the text size in sp, then refits the sticker to its text. */
    public void setMaxTextSize(float sizeSp) {
        paint.setTextSize(sizeSp * scaledDensity);
        resizeText();
    }

    /** Fits the sticker's width and height to its text. */
    public void resizeText() {
        // The library's TextSticker works the other way round: its bounds stay fixed and
        // resizeText shrinks the text size, from the maximum down to a minimum, wrapping lines to
        // fit; here the size is fixed and only line breaks in the text split it.
        float widest = 0;
        String[] lines = lines();
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        width = (int) Math.ceil(widest + 2 * padding);
        height = (int) Math.ceil(lineHeight() * lines.length + 2 * padding);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        String[] lines = lines();
        float top = padding - paint.getFontMetrics().ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], padding, top + i * lineHeight(), paint);
        }
        canvas.restore();
    }

    private String[] lines() {
        String[] lines = text.split("\n");
        return lines.length == 0 ? new String[]{""} : lines;
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        return h > 0 ? h : paint.getTextSize();
    }
}
