package app.media.mapper;

import functional.Invocable;

import model.Placeholder;

import proto.TypeProto;

import types.TypeFactory;

/**
 * Mode 0 counts the arguments of a type proto; mode 1 returns the placeholder for any id.
 */
public final class TrackSizeFunction implements Invocable {

    public final int mode;

    public static final TrackSizeFunction instance = new TrackSizeFunction();

    public TrackSizeFunction() {
        this.mode = 0;
    }

    /**
     * The factory argument only selects mode 1 and is not stored.
     */
    public TrackSizeFunction(TypeFactory factory) {
        this.mode = 1;
    }

    @Override
    public final Object invoke(Object arg) {
        // Mode 1 ignores its argument.
        switch (mode) {
            case 0:
                return ((TypeProto) arg).arguments.size();
            default:
                return Placeholder.INSTANCE;
        }
    }
}
