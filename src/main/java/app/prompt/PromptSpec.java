package app.prompt;

/**
 * The device-credential confirmation's title: kind 9 for the first confirmation, kind 10 for the
 * one repeated when the key is still locked after a success.
 */
public final class PromptSpec {
    public final int kind;

    public PromptSpec(int kind) {
        this.kind = kind;
    }

    public String title() {
        return kind == 10 ? "Confirm your screen lock again" : "Confirm your screen lock";
    }
}
