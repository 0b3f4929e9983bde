package anim;

/** Animates a progress value. */
public interface ProgressAnimator {
    void setProgress(float progress);
}
