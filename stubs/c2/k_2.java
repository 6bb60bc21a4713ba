// Stand-in for the credentials library's credential-entry base, the element type AuthFlowHandler kind 0 lists.
package c2;

public abstract class k_2 {
}
