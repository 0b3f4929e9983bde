package q2;

import l1.t1_2;

/** Told about video sizes and frames. */
public interface h0_2 {
    void a(t1_2 videoSize);

    void e();

    void u();

    void y();
}
