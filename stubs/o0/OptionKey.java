// Stand-in for a CameraX configuration option key; keys compare by identity.
package o0;

public class OptionKey {
}
