package shapes;

/** Shadow geometry constants. */
public final class RoundRectShadow {
    public static final double COS_45 = Math.cos(Math.toRadians(45));
}
