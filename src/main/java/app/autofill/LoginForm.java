/*
 * Immutable value holder for one detected login form: the autofill ids of the username and
 * password fields, the page's web domain and scheme, and the username text, any of which may be
 * null. Its static keyword lists drive the descriptor matching in AutofillUtils.
 */
package app.autofill;

import android.view.autofill.AutofillId;

import java.util.List;

import app.format.Formatter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginForm {
    /**
     * Searched as substrings of a lowercased descriptor, so an entry with uppercase letters could
     * never match.
     */
    public final static List PASSWORD_HINTS;
    /**
     * A descriptor hit on these counts toward a username field only when no PASSWORD_HINTS entry
     * also appears.
     */
    public final static List USERNAME_HINTS;

    static {
        PASSWORD_HINTS = CollectionsKt.listOf(new String[]{"password", "passwd", "passcode", "pwd", "pin"});
        USERNAME_HINTS = CollectionsKt.listOf(new String[]{"user", "email", "e-mail", "login", "account", "phone"});
    }

    public final AutofillId usernameId;
    public final AutofillId passwordId;
    public final String webDomain;
    public final String webScheme;
    public final String usernameValue;


    public LoginForm(final AutofillId usernameId, final AutofillId passwordId, final String webDomain, final String webScheme, final String usernameValue) {
        this.usernameId = usernameId;
        this.passwordId = passwordId;
        this.webDomain = webDomain;
        this.webScheme = webScheme;
        this.usernameValue = usernameValue;
    }

    /**
     * Equal only when all five fields are equal, with nulls compared null-safely.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginForm)) {
            return false;
        }
        final LoginForm loginForm = (LoginForm) o;
        return Intrinsics.areEqual(this.usernameId, loginForm.usernameId) && Intrinsics.areEqual(this.passwordId, loginForm.passwordId) && Intrinsics.areEqual(this.webDomain, loginForm.webDomain) && Intrinsics.areEqual(this.webScheme, loginForm.webScheme) && Intrinsics.areEqual(this.usernameValue, loginForm.usernameValue);
    }

    /**
     * Folds the five fields in declaration order with multiplier 31, using 0 for null, so equal
     * forms always give equal hashes.
     */
    @Override
    public int hashCode() {
        final AutofillId usernameId = this.usernameId;
        final int hashCode = (usernameId == null) ? 0 : usernameId.hashCode();
        final AutofillId passwordId = this.passwordId;
        final int hashCode2 = (passwordId == null) ? 0 : passwordId.hashCode();
        final String webDomain = this.webDomain;
        final int hashCode3 = (webDomain == null) ? 0 : webDomain.hashCode();
        final String webScheme = this.webScheme;
        final int hashCode4 = (webScheme == null) ? 0 : webScheme.hashCode();
        final String usernameValue = this.usernameValue;
        return (((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31) + ((usernameValue != null) ? usernameValue.hashCode() : 0));
    }

    /**
     * Labels the two ids as username and password; Formatter.appendToString adds the username
     * value and the closing parenthesis.
     */
    @Override
    public String toString() {
        final AutofillId usernameId = this.usernameId;
        final AutofillId passwordId = this.passwordId;
        final String webDomain = this.webDomain;
        final String webScheme = this.webScheme;
        final String usernameValue = this.usernameValue;
        final StringBuilder append = new StringBuilder("LoginForm(username=").append(usernameId).append(", password=").append(passwordId).append(", webDomain=").append(webDomain).append(", webScheme=").append(webScheme).append(", usernameValue=");
        return Formatter.appendToString(append, usernameValue, ")");
    }
}
