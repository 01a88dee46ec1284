// Stand-in for MPAndroidChart (not served by Maven Central): what the bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    /** The colour of the bar at index, the colours repeating in turn. */
    int getColor(int index);

    boolean isDrawValuesEnabled();
}
