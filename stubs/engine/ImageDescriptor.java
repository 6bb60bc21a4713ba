// Stand-in for the Flutter engine's image descriptor handed to the decoder; the decoder reads nothing from it.
package engine;

public final class ImageDescriptor {
}
