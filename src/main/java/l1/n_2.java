package l1;

/** DRM init data carried in a format. */
public class n_2 {
}
