package r6;

public interface r {
    a0_2 apply(Object input);
}
