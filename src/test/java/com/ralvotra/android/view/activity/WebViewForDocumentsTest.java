/*
 * Checks WebViewForDocuments on an XLSX attendance report. It downloads the file from a local web
 * server (WebPages) and saves it in the app's download folder. It then starts a VIEW intent for
 * the spreadsheet type, or sends the user to DocOpenerNotFound when no installed app handles that
 * type. With checkActivities(true), only intents some registered activity resolves can be started,
 * so installs() sets up just the apps each test needs. The static mediaModel is set before the
 * screen opens, and fileName carries a timestamp so each run saves under a new name.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.testing.WebPages;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A document from its address: downloaded, then handed to an app that opens its type, or to the "no app" screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewForDocumentsTest {

    /**
     * The served content; the saved file is compared against this text.
     */
    private static final String SHEET = "PK attendance: Asha 12/12";

    @Rule
    public final BackendRule server = new BackendRule();
    @Rule
    public final WebPages pages = new WebPages();
    private Application app;
    private HomeScreenActivity home;

    @Before
    public void signedInWithStorageAllowed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        home = SignIn.newStudent(server.backend, "asha");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // only the apps this phone has can be started
        shadowOf(app).checkActivities(true);
    }

    /** A phone app that opens one kind of link or file. */
    private void installs(String packageName, String action, String type, String scheme) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".Open");
        // Registers the component and its filter with the shadow package manager, so implicit
        // intents resolve to it.
        shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents from startActivity match only filters that list CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) filter.addDataType(type);
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private String fileName;

    /** As the board screen opens its attendance report. */
    private WebViewForDocuments openReport() {
        return openReport(pages.serve("/reports/attendance.xlsx", SHEET));
    }

    private WebViewForDocuments openReport(String url) {
        // The timestamp gives each run its own file name, and the saved-copy check reads this
        // field.
        fileName = "Attendance_report_" + System.currentTimeMillis() + ".xlsx";
        MediaModel model = new MediaModel();
        model.setId(2);
        model.setMediaType("XLSX");
        model.setMediaPath(url);
        model.setMediaName(fileName);
        model.setOriginalMediaName(fileName);
        // The model goes into a static field of the activity, not into the intent, and must be in
        // place before the screen starts.
        WebViewForDocuments.mediaModel = model;
        WebViewForDocuments.openActivity(home, url, "", fileName);
        return Screens.next(home, WebViewForDocuments.class);
    }

    @Test
    public void theDocumentIsDownloadedAndOpenedInAnAppForItsType() throws Exception {
        installs("com.example.sheets", Intent.ACTION_VIEW, "application/vnd.ms-excel", null);
        WebViewForDocuments viewer = openReport();
        Intent[] opened = new Intent[1];
        Screens.await("the sheet app", () -> (opened[0] = shadowOf(viewer).getNextStartedActivity()) != null);
        assertEquals("application/vnd.ms-excel", opened[0].getType());
        // The file is shared as a content Uri rather than a file path.
        assertEquals("content", opened[0].getData().getScheme());
        // Saved as id, underscore, file name: id 2 and "Attendance_report_<time>.xlsx" give
        // "2_Attendance_report_<time>.xlsx".
        File saved = new File(AppConstants.APP_FOLDER_DOWNLOAD, "2_" + fileName);
        Screens.await("the saved copy", saved::exists);
        assertEquals(SHEET, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The viewer closes once the file has been handed on.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aDocumentThatCannotBeDownloadedClosesWithAnError() throws Exception {
        // pages.url gives the address of a path that was never served, so the download fails.
        WebViewForDocuments viewer = openReport(pages.url("/reports/removed.xlsx"));
        Screens.await("the viewer to close", viewer::isFinishing);
        // The download's progress dialog is dismissed before the error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(viewer.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAppForTheTypeTheStorePageOfOneIsOffered() throws Exception {
        // Only a browser for https links is installed, with nothing for the spreadsheet type.
        installs("com.example.browser", Intent.ACTION_VIEW, null, "https");
        DocOpenerNotFound none = Screens.next(openReport(), DocOpenerNotFound.class);
        assertEquals("Spreadsheet File", Screens.text(none, R.id.textViewDocType));
        // no store app here: its web page opens instead
        none.buttonGo.performClick();
        // With no store app registered, the store's https page resolves to the installed browser.
        Intent store = shadowOf(none).getNextStartedActivity();
        assertEquals("https://play.google.com/store/details?id=com.google.android.apps.docs.editors.sheets", store.getDataString());
    }
}
