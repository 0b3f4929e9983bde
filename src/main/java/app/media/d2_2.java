/*
 * A one-method interface that receives a k2_2, a u_2 and a raw List.
 */
package app.media;

import java.util.List;

public interface d2_2 {
    void b(k2_2 player, u_2 controller, List list);
}
