// Stand-in for the Flutter engine's binary messenger under its obfuscated name.
package n3;

public interface l_2 extends engine.BinaryMessenger {
}
