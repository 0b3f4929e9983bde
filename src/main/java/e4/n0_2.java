package e4;

import l1.r;

/** Names a track for the user. */
public interface n0_2 {
    String N(r format);
}
