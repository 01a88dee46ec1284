// Stand-in for MPAndroidChart (not served by Maven Central): the chart's legend. The stand-in chart draws none, so it only keeps its switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
