// Stand-in for the credentials library's begin-get option base, the element type AuthFlowHandler kind 0 lists.
package c2;

public abstract class d_2 {
}
