// Stand-in for androidx's FragmentActivity, as the autofill and credential activities name it.
package activity;

public class AuthContext extends prompt.AuthContext {
}
