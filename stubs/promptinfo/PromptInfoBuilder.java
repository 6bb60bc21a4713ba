// Stand-in for androidx.biometric's BiometricPrompt.PromptInfo and its Builder, one type here: the
// app sets the fields and keeps what build() answers in a builder-typed variable.
package promptinfo;

public class PromptInfoBuilder {
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence description;
    // BiometricManager.Authenticators flags; the stand-in prompt offers the same two buttons for all.
    public int allowedAuthenticators;

    public PromptInfoBuilder build() {
        return this;
    }
}
