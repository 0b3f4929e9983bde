/*
 * Holds one public, mutable Components reference.
 */
package app.media.mapper;

import scope.Components;

public class DelayedAction {
    public Components components;
}
