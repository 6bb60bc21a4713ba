// Stand-in for androidx.biometric's fragment arguments (read only by a branch no code builds).
package prompt;

import auth.PromptInfoBuilder;

public class FragmentArgs {
    public PromptInfoBuilder info;
}
