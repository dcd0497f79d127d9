/*
 * Marker interface with no members; implementing it adds no methods.
 */
package app.livewallpaper.floatlivewallpaper.android.core;

public interface Tagged {

}
