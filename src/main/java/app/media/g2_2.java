/*
 * Owns one ConnectedControllers instance, created with the object and held in a final field.
 */
package app.media;

public class g2_2 {
    public final ConnectedControllers c = new ConnectedControllers();
}
