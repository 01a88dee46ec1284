// Stand-in for MPAndroidChart (not served by Maven Central): the chart's description. The stand-in chart draws none, so it only keeps its switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
