package w1;

/** Audio renderer flag holder. */
public class g0_2 {
    public boolean hasPendingReportedSkippedSilence;
}
