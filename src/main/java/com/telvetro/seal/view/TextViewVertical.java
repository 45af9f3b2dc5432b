/*
 * Draws its text one character per square cell, top to bottom, with columns moving right to left.
 * The cell is 1.2 times the text size; the view's height fixes how many cells fit in a column, and
 * onMeasure asks for as many column widths as columnCount finds for that row count. onDraw walks
 * the same lines with the same row count, so the drawn columns match the measured width.
 */
package com.telvetro.seal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Text written the traditional way: characters top to bottom in columns that run from right to
 * left. A line break, or a full column, starts the next column.
 */
public class TextViewVertical extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null; setText turns null into an empty string.
     */
    private String text = "";

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private float cellSize() {
        return paint.getTextSize() * 1.2f;
    }

    /** How many columns the text takes when a column holds rows characters. */
    int columnCount(int rows) {
        int columns = 0;
        // The limit of -1 keeps trailing empty lines, so text ending in a line break gets an extra
        // column.
        for (String line : text.split("\n", -1)) {
            // Rounds up, with at least one column per line: 7 characters in 3 rows take (7 + 2) /
            // 3 = 3 columns, and an empty line takes 1.
            columns += Math.max(1, (line.length() + rows - 1) / Math.max(1, rows));
        }
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height is taken from the spec as given; for example 500 px with a 40 px text size
        // gives 48 px cells and 10 rows.
        int rows = Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / cellSize()));
        int width = (int) (columnCount(rows) * cellSize()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        int rows = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / cell));
        // Starts at the centre of the rightmost column inside the padding.
        float x = getWidth() - getPaddingRight() - cell / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (String line : text.split("\n", -1)) {
            int row = 0;
            for (int i = 0; i < line.length(); i++) {
                if (row == rows) {
                    row = 0;
                    x -= cell;
                }
                // Centres the glyph vertically in its cell by offsetting the baseline by half of
                // ascent plus descent.
                float y = getPaddingTop() + row * cell + cell / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(line, i, i + 1, x, y, paint);
                row++;
            }
            // Each line ends its column, so the next line starts one column further left.
            x -= cell;
        }
    }
}
