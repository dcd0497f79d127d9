/*
 * Package-private class with no fields, constructors or methods declared.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

class EmptyHolder {

}
