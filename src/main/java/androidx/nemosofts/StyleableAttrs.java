package androidx.nemosofts;

import com.overcast.player.R;

/** Attribute sets read by the library's views, in the index order the views use. */
public final class StyleableAttrs {

    public static final int[] snowfallView = {
            R.attr.snowflakesMaxSpeed, R.attr.snowflakesMinSpeed, R.attr.snowflakesSway, R.attr.snowflakesColor,
            R.attr.snowflakesImage, R.attr.snowflakesMaxSize, R.attr.snowflakesMinSize, R.attr.snowflakesDrift,
            R.attr.snowflakesWind, R.attr.snowflakesAngle, R.attr.snowflakesRotate, R.attr.snowflakesFade,
            R.attr.snowflakesAutoStart, R.attr.snowflakesCount};

    private StyleableAttrs() {
    }
}
