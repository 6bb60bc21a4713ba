/*
 * Static helpers over Android platform APIs: thin wrappers over framework calls, conversions
 * between PersonCompat and the platform Person, and builders that pack credential entries into
 * Slices tagged with androidx credential-provider hint strings. The autofill part classifies
 * AssistStructure view nodes. collectWebInfo walks the tree depth-first, recording the first
 * non-empty web domain and collecting nodes. isPasswordField and isUsernameField then judge a node
 * from its autofill hints, its HTML autocomplete/type attributes, its input-type bits and a
 * lowercase descriptor matched against the keyword lists in LoginForm. parseCredentialRequest
 * reads caller details from a request Bundle, choosing signing info or raw signatures by SDK
 * level.
 */
package app.autofill;

import app.core.PersonCompat;
import app.credentials.CallerInfo;
import app.credentials.CredentialEntry;
import app.credentials.CredentialOption;
import app.credentials.CredentialRequest;
import app.credentials.CredentialRequestFactory;
import app.credentials.PasswordCredentialEntry;
import app.errors.ErrorLog;
import app.retry.RetryRunnable;
import app.widget.TextLayoutHolder;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.app.assist.AssistStructure;
import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.content.Context;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.PrecomputedText;
import android.util.Pair;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import ing.bettersign.BetterSign_Reference.degoogled.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public abstract class AutofillUtils {

    /**
     * Calls ICU's getDigitStrings, added in API 28, which returns the ten digit strings of these
     * symbols.
     */
    public static final String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    /**
     * Every retry is posted under the same fixed token, so all pending retries can be cleared
     * together by that token. The call returns false when the handler's looper is already exiting.
     */
    public static boolean postDelayedWithToken(Handler handler, RetryRunnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, "retry_token", delayMillis);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static final boolean getShouldShowMenuShortcutsWhenKeyboardPresentCompat(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    /**
     * Delegates to the API 28 TextView setter, which rejects a negative height.
     */
    public static void setBaselineToTopHeightCompat(TextView textView, int topHeight) {
        textView.setFirstBaselineToTopHeight(topHeight);
    }

    /**
     * Builds one lowercase string from the view id entry, the hint, the first HTML "name"
     * attribute and the first HTML "id" attribute. isPasswordField and isUsernameField search this
     * string for keywords. Each HTML attribute list is scanned separately and stops at its first
     * match.
     */
    public static final String buildFieldDescriptor(AssistStructure.ViewNode node) {
        final String viewId = node.getIdEntry();
        final String htmlHint = node.getHint();
        String htmlName = null;
        final ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        if (htmlInfo != null) {
            final Iterable attributes = htmlInfo.getAttributes();
            if (attributes != null) {
                for (final Object attribute : attributes) {
                    final Pair pair = (Pair) attribute;
                    if (Intrinsics.areEqual(pair.first, "name")) {
                        htmlName = (String) pair.second;
                        break;
                    }
                }
            }
        }
        String htmlId = null;
        final ViewStructure.HtmlInfo htmlInfo2 = node.getHtmlInfo();
        if (htmlInfo2 != null) {
            final Iterable attributes = htmlInfo2.getAttributes();
            if (attributes != null) {
                for (final Object attribute : attributes) {
                    final Pair pair = (Pair) attribute;
                    if (Intrinsics.areEqual(pair.first, "id")) {
                        htmlId = (String) pair.second;
                        break;
                    }
                }
            }
        }
        // Joined with single spaces and no truncation (limit -1). joinToString writes null parts
        // as the word "null", so id "loginEmail", no hint, name "email" and no id give "loginemail
        // null email null".
        return CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{viewId, htmlHint, htmlName, htmlId}), " ", "", "", -1, "...", null).toLowerCase(Locale.ROOT);
    }


    /**
     * Copies every PersonCompat field onto a platform Person. A null icon stays null; otherwise
     * IconCompat.h(null) supplies the platform Icon.
     */
    public static final Person toPerson(PersonCompat personCompat) {
        final IconCompat icon = personCompat.icon;
        return new Person.Builder().setName(personCompat.name).setIcon(icon != null ? icon.h(null) : null).setUri(personCompat.uri).setKey(personCompat.key).setBot(personCompat.bot).setImportant(personCompat.important).build();
    }

    /**
     * Builds a Slice with an empty URI and a spec named by the entry type at revision 1, then
     * fills it through addPasswordSliceItems.
     */
    public static final Slice toPasswordSlice(PasswordCredentialEntry entry) {
        final Slice.Builder builder = new Slice.Builder(Uri.EMPTY, new SliceSpec(entry.type, 1));
        addPasswordSliceItems(entry, builder);
        return builder.build();
    }

    /**
     * True only for an icon of type 2 whose resource id is the bundled password drawable. The type
     * test runs first, so getResId is read only for type 2.
     */
    public static final boolean isPasswordIcon(PasswordCredentialEntry entry) {
        final Icon icon = entry.icon;
        return icon.getType() == 2 && icon.getResId() == R.drawable.adx_ic_password;
    }

    /**
     * Same test as isPasswordIcon, against the bundled passkey drawable.
     */
    public static final boolean isPasskeyIcon(CredentialEntry entry) {
        final Icon icon = entry.icon;
        return icon.getType() == 2 && icon.getResId() == R.drawable.adx_ic_passkey;
    }

    public static final Slice toPasskeySlice(CredentialEntry entry) {
        final Slice.Builder builder = new Slice.Builder(Uri.EMPTY, new SliceSpec(entry.type, 1));
        addPasskeySliceItems(entry, builder);
        return builder.build();
    }

    /**
     * Produces the same slice as toPasswordSlice.
     */
    public final static Slice toPasswordSliceAlt(PasswordCredentialEntry entry) {
        final Slice.Builder builder = new Slice.Builder(Uri.EMPTY, new SliceSpec(entry.type, 1));
        addPasswordSliceItems(entry, builder);
        return builder.build();
    }

    /**
     * Produces the same slice as toPasskeySlice.
     */
    public final static Slice toPasskeySliceAlt(CredentialEntry entry) {
        final Slice.Builder builder = new Slice.Builder(Uri.EMPTY, new SliceSpec(entry.type, 1));
        addPasskeySliceItems(entry, builder);
        return builder.build();
    }

    /**
     * Appends the entry's fields to builder as items, each identified only by the hint string
     * attached to it. The order is: option id, deduplication id, the default-icon flag "false", a
     * null affiliated domain, type display name, user name, credential type display name, the
     * auto-allowed flag "false" and the profile icon.
     */
    public static void addPasswordSliceItems(PasswordCredentialEntry entry, Slice.Builder builder) {
        final CredentialOption option = entry.option;
        final CharSequence deduplicationId = entry.deduplicationId;
        builder.addText(option.id, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_OPTION_ID"))
                .addText(deduplicationId, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_DEDUPLICATION_ID"))
                .addText("false", null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_IS_DEFAULT_ICON_PREFERRED"))
                .addText(null, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AFFILIATED_DOMAIN"));
        final String userName = entry.userName;
        final String credentialTypeDisplayName = entry.credentialTypeDisplayName;
        final PendingIntent pendingIntent = entry.pendingIntent;
        final String typeDisplayName = entry.typeDisplayName;
        final Icon icon = entry.icon;
        builder.addText(typeDisplayName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_TYPE_DISPLAY_NAME"))
                .addText(userName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_USER_NAME"))
                .addText(credentialTypeDisplayName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_CREDENTIAL_TYPE_DISPLAY_NAME"))
                .addText("false", null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AUTO_ALLOWED"))
                .addIcon(icon, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_PROFILE_ICON"));
        try {
            // Below SDK 28 the icon check is skipped. On 28+ the default-icon marker int 1 is
            // added when the icon is the password drawable. An IllegalStateException from the
            // check is swallowed, so the slice still builds without the marker.
            if (Build.VERSION.SDK_INT >= 28 ? isPasswordIcon(entry) : false) {
                builder.addInt(1, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_DEFAULT_ICON_RES_ID"));
            }
        } catch (IllegalStateException exception) {
        }
        // Written as int 1 only when the flag is set; when it is false, no item is added at all.
        if (entry.autoSelectFromOption) {
            builder.addInt(1, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AUTO_SELECT_FROM_OPTION"));
        }
        // The action's sub-slice comes from a child builder of this one and carries only the
        // pending-intent hint.
        builder.addAction(pendingIntent,
                new Slice.Builder(builder)
                        .addHints(Collections.singletonList("androidx.credentials.provider.credentialEntry.SLICE_HINT_PENDING_INTENT"))
                        .build(), null);
    }

    /**
     * Same item layout and order as addPasswordSliceItems, for a generic CredentialEntry; the
     * default-icon marker is tied to the passkey drawable instead.
     */
    public static void addPasskeySliceItems(CredentialEntry entry, Slice.Builder builder) {
        final CredentialOption option = entry.option;
        final CharSequence deduplicationId = entry.deduplicationId;
        builder.addText(option.id, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_OPTION_ID"))
                .addText(deduplicationId, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_DEDUPLICATION_ID"))
                .addText("false", null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_IS_DEFAULT_ICON_PREFERRED"))
                .addText(null, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AFFILIATED_DOMAIN"));
        final String userName = entry.userName;
        final String credentialTypeDisplayName = entry.credentialTypeDisplayName;
        final PendingIntent pendingIntent = entry.pendingIntent;
        final String typeDisplayName = entry.typeDisplayName;
        final Icon icon = entry.icon;
        builder.addText(typeDisplayName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_TYPE_DISPLAY_NAME"))
                .addText(userName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_USER_NAME"))
                .addText(credentialTypeDisplayName, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_CREDENTIAL_TYPE_DISPLAY_NAME"))
                .addText("false", null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AUTO_ALLOWED"))
                .addIcon(icon, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_PROFILE_ICON"));
        try {
            if (Build.VERSION.SDK_INT >= 28 ? isPasskeyIcon(entry) : false) {
                builder.addInt(1, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_DEFAULT_ICON_RES_ID"));
            }
        } catch (IllegalStateException exception) {
        }
        if (entry.autoSelectFromOption) {
            builder.addInt(1, null, CollectionsKt.listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_AUTO_SELECT_FROM_OPTION"));
        }
        builder.addAction(pendingIntent,
                new Slice.Builder(builder)
                        .addHints(Collections.singletonList("androidx.credentials.provider.credentialEntry.SLICE_HINT_PENDING_INTENT"))
                        .build(), null);
    }

    public final static void addPerson(Notification.Builder builder, Person person) {

        builder.addPerson(person);

    }

    /**
     * Handler.createAsync needs API 28; messages it posts are asynchronous and are not held back
     * by sync barriers.
     */
    public static final Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Same as createAsyncHandler.
     */
    public final static Handler createAsyncHandlerAlt(Looper looper) {

        return Handler.createAsync(looper);

    }

    /**
     * Returns null when the Bundle has no calling package name, or has no signing data for the
     * branch taken. On SDK 28+ only the SigningInfo extra is read and turned into a
     * CredentialRequest by CredentialRequestFactory. Below 28 the raw Signature array is copied
     * into a list and wrapped in a CredentialRequest with an empty list, an empty set, zero and
     * two false flags. The origin may be null and is passed through as read.
     */
    public static final CallerInfo parseCredentialRequest(Bundle bundle) {
        String requestOrigin = bundle.getString("androidx.credentials.provider.extra.CREDENTIAL_REQUEST_ORIGIN");
        String callingPackageName = bundle.getString("androidx.credentials.provider.extra.CREDENTIAL_REQUEST_PACKAGE_NAME");
        CallerInfo callerInfo = null;
        if (callingPackageName == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = (SigningInfo) bundle.getParcelable("androidx.credentials.provider.extra.CREDENTIAL_REQUEST_SIGNING_INFO");
            if (signingInfo != null) {
                CredentialRequest credentialRequest = CredentialRequestFactory.fromSigningInfo(signingInfo);
                return new CallerInfo(callingPackageName, requestOrigin, credentialRequest, signingInfo);
            }
        } else {
            Parcelable[] signatureArray = bundle.getParcelableArray("androidx.credentials.provider.extra.CREDENTIAL_REQUEST_SIGNATURES");
            if (signatureArray != null) {
                int length = signatureArray.length;
                ArrayList signatures = new ArrayList(length);
                // Each element is cast to Signature; an element of any other type throws
                // ClassCastException.
                for (Parcelable item : signatureArray) {
                    signatures.add((Signature) item);
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    ErrorLog.log("Use SigningInfoCompat.fromSigningInfo(SigningInfo) instead");
                } else {
                    CredentialRequest credentialRequest2 = new CredentialRequest(signatures, EmptyList.INSTANCE, EmptySet.INSTANCE, 0, false, false);
                    callerInfo = new CallerInfo(callingPackageName, requestOrigin, credentialRequest2, null);
                }
                return callerInfo;
            }
        }
        return null;
    }

    /**
     * Inverse of toPerson: reads each Person field into a new PersonCompat. A non-null platform
     * icon is converted with IconCompat.b; a null icon stays null.
     */
    public final static PersonCompat fromPerson(Person person) {
        final CharSequence name = person.getName();
        final IconCompat icon = (person.getIcon() != null) ? IconCompat.b(person.getIcon()) : null;
        final String uri = person.getUri();
        final String key = person.getKey();
        final boolean bot = person.isBot();
        final boolean important = person.isImportant();
        final PersonCompat personCompat = new PersonCompat();
        personCompat.name = name;
        personCompat.icon = icon;
        personCompat.uri = uri;
        personCompat.key = key;
        personCompat.bot = bot;
        personCompat.important = important;
        return personCompat;
    }

    /**
     * Below API 28, where createAsync does not exist, it falls back to an ordinary synchronous
     * Handler on the same looper.
     */
    public static final Handler createCompatHandler(Looper looper) {

        return (Build.VERSION.SDK_INT >= 28) ? Handler.createAsync(looper) : new Handler(looper);

    }

    /**
     * Context.getMainExecutor needs API 28; the executor runs tasks on the main thread.
     */
    public static final Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * Takes Object and casts to Icon, as the other icon accessors below do; an argument of any
     * other type throws ClassCastException.
     */
    public static final int iconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static final String iconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    /**
     * Reads the bottom inset reported by the cutout, in pixels; the three methods below do the
     * same for left, right and top.
     */
    public static final int cutoutBottomInset(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static final int cutoutLeftInset(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static final int cutoutRightInset(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static final int cutoutTopInset(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }


    /**
     * Returns the hover slop scaled to the device density, in pixels.
     */
    public static final int getHoverSlop(ViewConfiguration configuration) {
        return configuration.getScaledHoverSlop();
    }

    public static final PrecomputedText.Params textMetricsParams(TextLayoutHolder textView) {
        return textView.getTextMetricsParams();
    }

    public static final int iconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static final Uri iconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    /**
     * Gathers lowercase hint strings from two sources: first the node's declared autofill hints,
     * then the value of every HTML "autocomplete" and "type" attribute. For example, hints
     * {"emailAddress"} plus an input with type="password" give ["emailaddress", "password"].
     * Duplicates are kept, and an empty list means neither source had anything.
     */
    public static final ArrayList collectAutofillHints(AssistStructure.ViewNode node) {
        final ArrayList hints = new ArrayList();
        final String[] autofillHints = node.getAutofillHints();
        if (autofillHints != null) {
            for (final String hint : autofillHints) {
                final String lowerCase = hint.toLowerCase(Locale.ROOT);
                hints.add(lowerCase);
            }
        }
        final ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        if (htmlInfo != null) {
            final Iterable attributes = htmlInfo.getAttributes();
            if (attributes != null) {
                for (final Object o : attributes) {
                    final Pair pair = (Pair) o;
                    if (Intrinsics.areEqual(pair.first, "autocomplete") || Intrinsics.areEqual(pair.first, "type")) {
                        final String lowerCase2 = ((String) pair.second).toLowerCase(Locale.ROOT);
                        hints.add(lowerCase2);
                    }
                }
            }
        }
        return hints;
    }

    /**
     * Decides in three stages and returns true at the first positive. First, any collected hint
     * containing "password". Second, the input-type bits. Third, any PASSWORD_HINTS keyword inside
     * the descriptor. For example, a node with no hints and id entry "user_pin" matches "pin" only
     * in the last stage.
     */
    public static final boolean isPasswordField(final AssistStructure.ViewNode node) {
        final ArrayList collectAutofillHints = collectAutofillHints(node);
        if (!collectAutofillHints.isEmpty()) {
            for (final Object next : collectAutofillHints) {
                if (StringsKt.contains((String) next, "password", false)) {
                    return true;
                }
            }
        }
        // 0xFF0 masks the input type variation, 0xF the input type class
        final int variation = node.getInputType() & 0xFF0;
        final int inputClass = node.getInputType() & 0xF;
        // Goes on to the descriptor check unless the class is 1 with variation 128, 224 or 144, or
        // the class is 2 with variation 16. Those combinations skip the block and return true at
        // the end.
        if ((inputClass != 1 || (variation != 128 && variation != 224 && variation != 144)) && (inputClass != 2 || variation != 16)) {
            final String descriptor = buildFieldDescriptor(node);
            final List<String> passwordHints = LoginForm.PASSWORD_HINTS;
            if (!passwordHints.isEmpty()) {
                for (final String passwordHint : passwordHints) {
                    if (StringsKt.contains(descriptor, passwordHint, false)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Checks in order: a hint equal to "username" or "tel", or containing "email"; input class 1
     * with variation 32 or 208; then a USERNAME_HINTS keyword in the descriptor. For example,
     * descriptor "login_password null null null" matches "login" but also "password", so the
     * result is false.
     */
    public static final boolean isUsernameField(final AssistStructure.ViewNode node) {
        final ArrayList collectAutofillHints = collectAutofillHints(node);
        if (!collectAutofillHints.isEmpty()) {
            for (final Object next : collectAutofillHints) {
                final String hint = (String) next;
                if (Intrinsics.areEqual(hint, "username") || StringsKt.contains(hint, "email", false) || Intrinsics.areEqual(hint, "tel")) {
                    return true;
                }
            }
        }
        if (!collectAutofillHints.isEmpty()) {
            for (final Object next : collectAutofillHints) {
                final String hint = (String) next;
                // Compares against lowercased constants, because every collected hint was
                // lowercased in collectAutofillHints.
                if (Intrinsics.areEqual(hint, "username".toLowerCase(Locale.ROOT)) || Intrinsics.areEqual(hint, "emailAddress".toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        final int variation = node.getInputType() & 0xFF0;
        if ((node.getInputType() & 0xF) == 0x1 && (variation == 32 || variation == 208)) {
            return true;
        }
        final String descriptor = buildFieldDescriptor(node);
        final List<String> usernameHints = LoginForm.USERNAME_HINTS;
        if (!usernameHints.isEmpty()) {
            final Iterator<String> usernameIterator = usernameHints.iterator();
            while (usernameIterator.hasNext()) {
                if (StringsKt.contains(descriptor, usernameIterator.next(), false)) {
                    // a username hint only counts when no password hint matches as well
                    final List<String> passwordHints = LoginForm.PASSWORD_HINTS;
                    if (passwordHints != null && passwordHints.isEmpty()) {
                        return true;
                    }
                    final Iterator<String> passwordIterator = passwordHints.iterator();
                    while (passwordIterator.hasNext()) {
                        if (StringsKt.contains(descriptor, passwordIterator.next(), false)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Depth-first walk that skips any node whose visibility is not 0, together with its whole
     * subtree. The first non-empty web domain in visit order goes into webDomain, and on SDK 28+
     * the same node's scheme goes into webScheme; later domains are ignored. Nodes with an
     * autofill id and autofill type 1 are appended to array in pre-order. A webDomain already set
     * before the call stops domain capture entirely.
     */
    public static final void collectWebInfo(final Ref.ObjectRef webDomain, final Ref.ObjectRef webScheme, final ArrayList array, final AssistStructure.ViewNode viewNode) {
        if (viewNode.getVisibility() != 0) {
            return;
        }
        if (webDomain.element == null) {
            final String domain = viewNode.getWebDomain();
            if (domain != null && domain.length() != 0) {
                webDomain.element = viewNode.getWebDomain();
                if (Build.VERSION.SDK_INT >= 28) {
                    webScheme.element = viewNode.getWebScheme();
                }
            }
        }
        if (viewNode.getAutofillId() != null && viewNode.getAutofillType() == 1) {
            array.add(viewNode);
        }
        final int childCount = viewNode.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final AssistStructure.ViewNode child = viewNode.getChildAt(i);
            collectWebInfo(webDomain, webScheme, array, child);
        }
    }
}
