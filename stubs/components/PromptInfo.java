// Stand-in for an androidx name read only by a branch no code builds.
package components;

public class PromptInfo {
}
