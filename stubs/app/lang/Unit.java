// Stand-in for Kotlin's Unit: hands on Kotlin's own instance.
package app.lang;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
