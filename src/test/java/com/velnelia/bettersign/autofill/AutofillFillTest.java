/*
 * Runs the autofill flow end to end under Robolectric. vault saves a login list through
 * VaultStore. fillRequest builds a real form in a throwaway activity, round-trips a FillRequest
 * through a Parcel and hands it to BsAutofillService through its binder. tapDataset then opens
 * AutofillAuthActivity from the offered dataset's authentication intent. click, picker and row
 * drive the dialogs and picker rows, and filled reads the Dataset returned as the activity result.
 * userId and passId are shared between fillRequest and the assertions, so they always refer to the
 * form built by the latest request.
 */
package com.velnelia.bettersign.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IAutoFillService;
import android.service.autofill.IFillCallback;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.autofill.VaultStore;

import com.velnelia.bettersign.HostStandIns;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutofillFillTest {
    /**
     * A package other than this app's own, whose requests the service answers with null.
     */
    private static final String OTHER_APP = "com.example.shop";
    private static final String PAGE = "https://example.com/login";
    /**
     * Overwritten by each fillRequest call with the ids of the username and password fields it
     * builds.
     */
    private AutofillId userId;
    private AutofillId passId;

    @Before
    public void setUp() {
        HostStandIns.install();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void vault(String... logins) throws Exception {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < logins.length; i++) {
            String[] f = logins[i].split(" ", -1);  // origin match username
            // %4$s reuses the username, so "alice" gets password "pw-alice"; the id is the spec's
            // index as a string.
            json.append(i == 0 ? "[" : ",").append(String.format("{\"id\":\"%d\",\"origins\":[\"%s\"],\"match\":\"%s\",\"username\":\"%s\",\"password\":\"pw-%4$s\"}", i, f[0], f[1], f[2]));
        }
        VaultStore.INSTANCE.save(RuntimeEnvironment.getApplication(), json + "]");
    }

    /** Another app's login page (a web page when webDomain is given), sent to the service as the system does. */
    private Object fillRequest(String packageName, String webDomain) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Overriding the form's structure call adds the web domain to its node, which makes the
        // request look like a web page; with null it looks like a native app form.
        LinearLayout form = new LinearLayout(page) {
            @Override
            public void onProvideAutofillStructure(ViewStructure structure, int flags) {
                super.onProvideAutofillStructure(structure, flags);
                if (webDomain != null) {
                    structure.setWebDomain(webDomain);
                }
            }
        };
        // Marks the form important for autofill so its node is included in the structure.
        form.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        EditText user = new EditText(page);
        EditText pass = new EditText(page);
        // The username field is marked by an autofill hint, while the password field is only
        // identified by its input type.
        user.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(user);
        form.addView(pass);
        page.setContentView(form);
        // Idling lets the content view settle before the field ids and the AssistStructure are
        // read.
        idle();
        userId = user.getAutofillId();
        passId = pass.getAutofillId();
        AssistStructure structure = new AssistStructure(page, true, 0);
        // The activity component carries packageName, which is how the service sees which app is
        // asking.
        structure.setActivityComponent(new ComponentName(packageName, packageName + ".Login"));
        Parcel parcel = Parcel.obtain();
        // The request is written to a parcel, rewound to position zero and read back through
        // CREATOR, as it would arrive across a binder. Its single context has the username field
        // focused.
        new FillRequest(1, List.of(new FillContext(1, structure, userId)), List.of(), null, 0, null, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Starts at a sentinel, so a null result proves onSuccess ran with a null response rather
        // than never being called.
        Object[] answer = {"no answer"};
        IFillCallback callback = (IFillCallback) Proxy.newProxyInstance(IFillCallback.class.getClassLoader(),
                new Class<?>[] {IFillCallback.class}, (proxy, method, args) -> {
                    // Only onSuccess is recorded; any other callback leaves the sentinel in place.
                    if (method.getName().equals("onSuccess")) {
                        answer[0] = args[0];
                    }
                    return null;
                });
        BsAutofillService service = Robolectric.buildService(BsAutofillService.class).create().get();
        // The binder returned for the autofill interface is used directly, so the call reaches the
        // service's real request handling.
        IAutoFillService.Stub.asInterface(service.onBind(new Intent(AutofillService.SERVICE_INTERFACE)))
                .onFillRequest(FillRequest.CREATOR.createFromParcel(parcel), callback);
        // Idling lets work posted by the service reach the callback before the answer is read.
        idle();
        return answer[0];
    }

    /** Taps the offered Dataset: AutofillAuthActivity with the intent its authentication carries. */
    private AutofillAuthActivity tapDataset(String webDomain) throws Exception {
        List<Dataset> datasets = ((FillResponse) fillRequest(OTHER_APP, webDomain)).getDatasets();
        // Exactly one dataset must cover both fields, username first, in the order the form added
        // them.
        assertEquals(1, datasets.size());
        assertEquals(List.of(userId, passId), datasets.get(0).getFieldIds());
        // Under Robolectric the dataset's authentication is a RoboIntentSender; the saved intent
        // of its PendingIntent is what launches the auth activity.
        RoboIntentSender sender = (RoboIntentSender) datasets.get(0).getAuthentication();
        Intent intent = shadowOf(sender.getPendingIntent()).getSavedIntent();
        return Robolectric.buildActivity(AutofillAuthActivity.class, intent).setup().get();
    }

    private static void click(int button) {
        // Always acts on the most recently shown dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private List<String> filled(AutofillAuthActivity activity) {
        // The result must be OK and carry a Dataset under the authentication-result extra, with
        // the same two field ids as the form.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dataset dataset = shadowOf(activity).getResultIntent()
                .getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
        assertEquals(List.of(userId, passId), dataset.getFieldIds());
        List<String> values = new ArrayList<>();
        for (AutofillValue value : dataset.getFieldValues()) {
            // Values come back in field order: username, then password.
            values.add(value.getTextValue().toString());
        }
        return values;
    }

    @Test
    public void fillRequestOffersOneDatasetWhoseUnlockFillsTheMatchingLogin() throws Exception {
        // Only the example.com login matches PAGE, so confirming the prompt fills alice directly
        // with no picker.
        vault("https://example.org domain zed", "https://example.com domain alice");
        AutofillAuthActivity activity = tapDataset(PAGE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("alice", "pw-alice"), filled(activity));
    }

    private static ListView picker(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        LinearLayout view = (LinearLayout) shadowOf(dialog).getView();
        // The list is taken to be the dialog view's last child; the search field is its first
        // child.
        return (ListView) view.getChildAt(view.getChildCount() - 1);
    }

    private static String row(ListView list, int position, int line) {
        // Renders the row at position and reads one of its two lines, text1 for the title and
        // text2 for the second line.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(line)).getText().toString();
    }

    @Test
    public void severalMatchesOpenThePickerWhichFiltersAndFillsThePick() throws Exception {
        // Matches by scheme, then host for exact entries, else the domain or a subdomain of it.
        vault("https://example.com domain ", "https://www.example.com domain bob",
                "https://example.com exact rowan", "https://www.example.com exact eve",
                "http://example.com domain mal", "https://example.org domain zed");
        AutofillAuthActivity activity = tapDataset(PAGE);
        click(AlertDialog.BUTTON_POSITIVE);
        // With a web page the picker is titled with the page's host.
        ListView list = picker("example.com");
        assertEquals(3, list.getAdapter().getCount());
        // The first row, whose username is empty, shows its site as the title.
        assertEquals("example.com", row(list, 0, android.R.id.text1));
        // The search keeps the logins whose username or site contains the text.
        ((EditText) ((LinearLayout) list.getParent()).getChildAt(0)).setText("W");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bob www.example.com", row(list, 0, android.R.id.text1) + " " + row(list, 0, android.R.id.text2));
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals(List.of("rowan", "pw-rowan"), filled(activity));
    }

    @Test
    public void appFormOffersEveryLoginBySiteInThePicker() throws Exception {
        // Neither login's site relates to the app, yet both are offered.
        vault("https://zeta.org domain zed", "https://alpha.net domain amy");
        AutofillAuthActivity activity = tapDataset(null);
        click(AlertDialog.BUTTON_POSITIVE);
        // Without a web domain the picker is titled with the calling app's package.
        ListView list = picker("Fill " + OTHER_APP);
        assertEquals(2, list.getAdapter().getCount());
        // amy sits at position 0 although she was saved second, so the rows are ordered by site.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(List.of("amy", "pw-amy"), filled(activity));
    }

    @Test
    public void cancelOrNoMatchEndsCanceled() throws Exception {
        vault("https://example.com domain alice", "https://example.com domain bob");
        AutofillAuthActivity prompt = tapDataset(PAGE);
        // Declining the unlock prompt ends the activity canceled.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());
        // With two matches, confirming opens the picker, and dismissing the picker also cancels.
        AutofillAuthActivity picker = tapDataset(PAGE);
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // After this save no login matches example.com.
        vault("https://example.org domain zed");
        AutofillAuthActivity none = tapDataset(PAGE);
        // Confirming with no match ends canceled and shows a toast naming the page's host.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        assertEquals("No saved login for example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVaultOrOwnScreenGetsNullResponse() throws Exception {
        // Before any vault is saved, the service answers onSuccess with a null response.
        assertNull(fillRequest(OTHER_APP, PAGE));
        vault("https://example.com domain alice");
        // A request from this app's own package is answered with null even though a login matches
        // the page.
        assertNull(fillRequest(RuntimeEnvironment.getApplication().getPackageName(), PAGE));
    }
}
