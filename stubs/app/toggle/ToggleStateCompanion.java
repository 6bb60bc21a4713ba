// Stand-in for the Kotlin companion object of ToggleState; it holds nothing.
package app.toggle;

public final class ToggleStateCompanion {
}
