/*
 * Input field for a 12-character code, drawn as a grid of cells instead of as plain text. The real
 * text is kept but painted transparent, with no cursor. onDraw reads the cleaned code from getCode
 * and draws one upper-case character per cell, outlining the next empty cell while focused.
 * cellsPerRow controls how the 12 cells wrap, and onMeasure makes the height fit the needed rows.
 * setFormattedText raises isFormatting during its own setText, so text watchers can tell that
 * change apart from typing.
 */
package lantevik.welmetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

import app.welmetro.callbacks.SearchInputWatcher;

/** Activation-code field: up to 12 letters or digits, drawn as a grid of cells. */
public class CodeInputView extends AppCompatEditText {

    public static final int CODE_LENGTH = 12;

    public boolean isFormatting;
    private int cellsPerRow = CODE_LENGTH;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter caps typed and set text at CODE_LENGTH characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPaint.setStrokeWidth(2f);
        cellPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new SearchInputWatcher(7, this));
    }

    /** Keeps letters and digits only, upper-cased, at most 12 of them. */
    public static String formatCode(String text) {
        // Locale.ROOT keeps upper-casing the same on every device locale. Example: "ab-12 cd"
        // becomes "AB12CD".
        String cleaned = text.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
        return cleaned.length() > CODE_LENGTH ? cleaned.substring(0, CODE_LENGTH) : cleaned;
    }

    /**
     * Pass text no longer than CODE_LENGTH, such as formatCode's result. The length filter trims
     * longer text, and setSelection then points past its end.
     */
    public static void setFormattedText(CodeInputView view, String text) {
        view.isFormatting = true;
        view.setText(text);
        view.setSelection(text.length());
        view.isFormatting = false;
        view.updateDisplay();
    }

    public String getCode() {
        return formatCode(String.valueOf(getText()));
    }

    public void setCellsPerRow(int cellsPerRow) {
        // Clamped to at least 1, so the width divisions in onMeasure and onDraw never divide by
        // zero.
        this.cellsPerRow = Math.max(1, cellsPerRow);
        updateDisplay();
    }

    public void updateDisplay() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rounds up: with 5 cells per row, (12 + 4) / 5 gives 3 rows. The height grows to fit them
        // at square cells of width / 5 but never shrinks below what super measured.
        int rows = (CODE_LENGTH + cellsPerRow - 1) / cellsPerRow;
        int cell = getMeasuredWidth() / cellsPerRow;
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), cell * rows));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getCode();
        float cell = (float) getWidth() / cellsPerRow;
        textPaint.setTextSize(cell * 0.5f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Example with 5 cells per row: cell 7 lands in column 2 of row 1.
            float left = (i % cellsPerRow) * cell;
            float top = (float) (i / cellsPerRow) * cell;
            // The next empty cell turns yellow while focused. Once all 12 cells are filled, no
            // index equals the length, so none is highlighted.
            cellPaint.setColor(i == code.length() && isFocused() ? Color.YELLOW : Color.LTGRAY);
            canvas.drawRect(left + 4, top + 4, left + cell - 4, top + cell - 4, cellPaint);
            if (i < code.length()) {
                // The text size is half a cell, and the baseline at 0.68 of the cell height
                // roughly centres the glyph vertically.
                canvas.drawText(code.substring(i, i + 1), left + cell / 2, top + cell * 0.68f, textPaint);
            }
        }
    }
}
