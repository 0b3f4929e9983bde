package app.media;

import java.util.HashMap;
import java.util.Map;

public class ConnectedControllers {
    public final Map<Object, c4.u_2> controllers = new HashMap<>();

    public c4.u_2 I(Object key) {
        return this.controllers.get(key);
    }

    public void R(c4.u_2 controller) {
        // Removes by value, so no key is needed; only one matching entry goes.
        this.controllers.values().remove(controller);
    }

    public void B(c4.u_2 controller) {
        this.controllers.put(controller.a, controller);
    }
}
