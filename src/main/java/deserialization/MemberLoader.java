package deserialization;

import proto.DelayedAction;

/** Loads member descriptors from metadata. */
public interface MemberLoader {
    Object loadFunction(DelayedAction proto);
}
