// Stand-in for MPAndroidChart's BarChart (not served by Maven Central). It draws its BarData
// plainly: bars at their entries' x in their data set's colours, growing from 0 (or the axis
// minimum), y grid lines and labels from the axes, x labels at whole-number steps from the x
// axis' formatter, and the no-data text while there is no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.text.DecimalFormat;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars, axes, grid and values are drawn. The description and legend kept on the
        // base are never drawn in this stub, unlike MPAndroidChart, whose BarChart draws both by
        // default.
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        BarData data = getData();
        paint.setTextSize(10 * dp);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float half = data.getBarWidth() / 2, xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yLow = 0, yHigh = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
                yLow = Math.min(yLow, e.getY());
                yHigh = Math.max(yHigh, e.getY());
            }
        }
        YAxis left = getAxisLeft();
        float yMin = Float.isNaN(left.getAxisMinimum()) ? yLow : left.getAxisMinimum();
        float yMax = Float.isNaN(left.getAxisMaximum())
                ? yHigh + (yHigh - yMin) * left.getSpaceTop() / 100 : left.getAxisMaximum();
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) xMax = xMin + 1;
        XAxis xAxis = getXAxis();
        float textHeight = paint.getTextSize();
        float l = getPaddingLeft() + labelWidth(left, yMin, yMax) + 4 * dp;
        float r = getWidth() - getPaddingRight() - labelWidth(getAxisRight(), yMin, yMax) - 4 * dp;
        float t = getPaddingTop() + textHeight;
        float b = getHeight() - getPaddingBottom() - 4 * dp
                - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textHeight + 4 * dp : 0);
        if (r <= l || b <= t) return;
        float xScale = (r - l) / (xMax - xMin), yScale = (b - t) / (yMax - yMin);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(l, t, r, b, paint);
        }
        drawYAxis(canvas, left, yMin, yMax, l, r, b, yScale, l - 2 * dp, Paint.Align.RIGHT);
        drawYAxis(canvas, getAxisRight(), yMin, yMax, l, r, b, yScale, r + 2 * dp, Paint.Align.LEFT);

        canvas.save();
        canvas.clipRect(l, t, r, b);
        float base = Math.max(yMin, Math.min(0, yMax));
        boolean values = data.getEntryCount() <= maxVisibleValueCount;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * dp);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float x0 = l + (e.getX() - half - xMin) * xScale, x1 = x0 + data.getBarWidth() * xScale;
                float top = b - (base + (e.getY() - base) * phaseY - yMin) * yScale, bottom = b - (base - yMin) * yScale;
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(x0, t, x1, b, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, Math.min(top, bottom), x1, Math.max(top, bottom), paint);
                if (values && set.isDrawValuesEnabled()) {
                    // The value text is fixed: dark grey above the bar or white inside it. This
                    // stub ignores the data set's value text colour, which MPAndroidChart's
                    // BarChart uses.
                    paint.setColor(drawValueAboveBar ? Color.DKGRAY : Color.WHITE);
                    float y = drawValueAboveBar ? top - 2 * dp : top + paint.getTextSize() + 2 * dp;
                    canvas.drawText(valueFormat.format(e.getY()), (x0 + x1) / 2, y, paint);
                }
            }
        }
        canvas.restore();

        paint.setTextSize(textHeight);
        paint.setColor(Color.DKGRAY);
        if (xAxis.isEnabled()) canvas.drawLine(l, b, r, b, paint);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float step = (float) Math.ceil(Math.max(Math.max(1f, xAxis.getGranularity()),
                    (xMax - xMin) / Math.max(1, xAxis.getLabelCount())));
            for (int k = (int) Math.ceil(xMin / step); k * step <= xMax; k++) {
                float v = k * step;
                canvas.drawText(xAxis.getFormattedLabel(v), l + (v - xMin) * xScale, b + textHeight + 2 * dp, paint);
            }
        }
    }

    /**
     * The y axis' label values: with forced labels, labelCount of them evenly from min to max;
     * otherwise about as many at a round step (1, 2 or 5 times a power of ten). None below two.
     */
    private static float[] ticks(YAxis axis, float min, float max) {
        int n = axis.isEnabled() ? axis.getLabelCount() : 0;
        if (n < 2) return new float[0];
        float step = (max - min) / (n - 1), first = min;
        if (!axis.isForceLabelsEnabled()) {
            float power = (float) Math.pow(10, Math.floor(Math.log10(step))), f = step / power;
            step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power;
            first = (float) Math.ceil(min / step) * step;
            n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        }
        float[] ticks = new float[n];
        for (int i = 0; i < n; i++) ticks[i] = first + i * step;
        return ticks;
    }

    private float labelWidth(YAxis axis, float min, float max) {
        float width = 0;
        if (!axis.isDrawLabelsEnabled()) return 0;
        for (float v : ticks(axis, min, max)) width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, float l, float r, float b,
                           float yScale, float labelX, Paint.Align align) {
        paint.setColor(Color.LTGRAY);
        paint.setTextAlign(align);
        for (float v : ticks(axis, min, max)) {
            float y = b - (v - min) * yScale;
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(l, y, r, y, paint);
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getFormattedLabel(v), labelX, y + paint.getTextSize() / 3, paint);
                paint.setColor(Color.LTGRAY);
            }
        }
    }
}
