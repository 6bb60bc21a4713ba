// Stand-in for androidx.biometric's PromptInfo under the name a branch no code builds reads.
package auth;

public class PromptInfoBuilder extends promptinfo.PromptInfoBuilder {
}
