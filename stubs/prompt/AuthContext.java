// Stand-in for androidx's FragmentActivity, as the prompt code names it.
package prompt;

public class AuthContext extends app.host.AuthContext {
}
