/*
 * Robolectric tests compose posts in WritePostActivity and send them through NewPostingService to
 * the backend in BackendRule, then check the backend's posts and the home feed. A test logs in,
 * opens the composer from home's toolbar and adds text or media: a hashtag suggestion, a camera
 * photo, a picked document, a recording or an assignment date. It then chooses the public wall or
 * a board in WritePostBoardSelectionActivity. Some tests point the RestServiceFactory base-URL
 * system property at a closed local port to make requests fail, and restore it before retrying or
 * cancelling. The user registered before each test is kept in a field.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import java.util.Calendar;
import org.robolectric.shadows.ShadowDialog;
import android.provider.OpenableColumns;
import android.widget.EditText;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.constants.AppConstants;
import java.io.ByteArrayInputStream;
import org.robolectric.fakes.RoboCursor;
import java.util.Arrays;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import com.garralor.imageeditengine.PhotoEditGalleryActivity;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.backend.FeedApi;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import vn.tungdx.mediapicker.MediaItem;
import com.ralvotra.android.services.NewPostingService;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Feed;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WritePostActivityTest {

    /**
     * Runs the backend; its feed, boards and posts are read directly in the assertions.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * The user registered before each test, whose id is used to create boards owned by that user.
     */
    private JsonObject asha;

    @Before
    public void registered() throws Exception {
        // Registration runs before every test, so each test can log in as this user.
        asha = Feed.register(server.backend, "asha", 2);
    }

    /** Opens a new post from home's toolbar and writes its text. */
    private static WritePostActivity newPost(HomeScreenActivity home, String text) {
        // The composer starts with an empty description; typing the text here lets the Post action
        // proceed.
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        Screens.type(write, R.id.editPostDescription, text);
        return write;
    }

    /** Posts on the public wall as the user does (post, the wall, post); the posting service starts. */
    private static void postToTheWall(WritePostActivity write) {
        // The composer's Post opens the destination chooser; the chooser's own Post then hands the
        // post to the service.
        write.findViewById(R.id.textViewPost).performClick();
        WritePostBoardSelectionActivity to = Screens.next(write, WritePostBoardSelectionActivity.class);
        to.findViewById(R.id.layoutPublic).performClick();
        to.findViewById(R.id.textViewPost).performClick();
        // Fails the test if the posting service was not started by the last tap.
        Feed.startedService(NewPostingService.class);
    }

    /** Posts to the user's board of that name (post, the board, post); the posting service is to start. */
    private static void postToBoard(WritePostActivity write, String board) {
        // Unlike postToTheWall this does not wait for the service, so each caller checks it
        // itself.
        write.findViewById(R.id.textViewPost).performClick();
        WritePostBoardSelectionActivity to = Screens.next(write, WritePostBoardSelectionActivity.class);
        // The chooser loads the user's boards asynchronously, so the row is awaited before it is
        // tapped.
        Screens.await("the user's boards", () -> Feed.row(to.findViewById(R.id.recyclerViewPost), board) != null);
        Feed.row(to.findViewById(R.id.recyclerViewPost), board).findViewById(R.id.textViewTitle).performClick();
        to.findViewById(R.id.textViewPost).performClick();
    }

    /** Picks a document (2 KB) from the device's files app and names it. */
    private static void attachDocument(WritePostActivity write, String named) {
        // The document button opens a list dialog of sources; the browse row leads to the system
        // picker.
        write.findViewById(R.id.imageViewDoc).performClick();
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        Feed.row(choices.getRecyclerView(), write.getString(R.string.browse_documents)).performClick();
        Intent picker = Screens.nextScreen(write);
        // The picker must be a GET_CONTENT intent, the kind the files app answers.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // the files app hands back a document of its own
        Uri doc = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Abooks.pdf");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        // One row that gives the display name and a size of 2048, matching the 2048 bytes of the
        // stream below.
        row.setResults(new Object[][]{{"books.pdf", "2048"}});
        // A query for the document's URI returns this row; opening it returns 2048 zero bytes.
        shadowOf(write.getContentResolver()).setCursor(doc, row);
        shadowOf(write.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(new byte[2048]));
        // Hands the picker's result back as if the files app had returned the document.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc));
        // After the result a second dialog asks for a name; its text field replaces the file's
        // base name.
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editText)).setText(named);
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // The size label formatted from 2048 bytes shows only once the copy is done, so later
        // posting finds the file ready.
        Screens.await("the copied document", () -> Feed.shows(write.getWindow().getDecorView(), AppConstants.formatFileSize(write, 2048)));
    }

    @Test
    public void aPostWithAHashtagWrittenFromHomeToThePublicWallShowsInTheFeed() throws Exception {
        // Seeds an earlier post tagged #physics, so the suggestion list has a tag to offer for
        // "#phy".
        Feed.post("asha", "Lab day #physics", true);
        HomeScreenActivity home = Feed.logIn("asha");
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        // Post stays disabled while the description is empty.
        assertFalse(write.findViewById(R.id.textViewPost).isEnabled());

        AutoCompleteTextView text = write.findViewById(R.id.editPostDescription);
        text.setText("First day of term #phy");
        // Puts the cursor at the end so the suggestion is computed for the last word, "#phy".
        text.setSelection(text.length());
        // Exactly one suggestion is expected, the seeded tag.
        Screens.await("the hashtag suggestion", () -> text.getAdapter().getCount() == 1);
        // Taps the suggestion's row view, which completes "#phy" to "#physics" in the text.
        text.getAdapter().getView(0, null, (ViewGroup) text.getParent()).performClick();
        // Trimmed, so the check holds whether or not the completion leaves a trailing space.
        assertEquals("First day of term #physics", text.getText().toString().trim());
        postToTheWall(write);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "First day of term #physics") != null);
        // Two posts: the seeded one plus the one just written.
        assertEquals(2, server.backend.feed.posts.size());
    }

    @Test
    public void aBannedWordOfTheServersListIsReplacedInAPost() throws Exception {
        HomeScreenActivity home = Feed.logIn("asha");
        // the user leaves the app and comes back to it: it syncs, and the init data names the list's version
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        WritePostActivity write = newPost(home, "What a Stupid rule");
        // The masking uses this list, so posting before it arrives would send the text unchanged.
        Screens.await("the banned-word list", () -> !TempStorage.getPreventTextList().isEmpty());
        postToTheWall(write);
        // The feed row is found only by the masked text, so the wait passes only if the server's
        // word was replaced.
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "What a s****d rule") != null);
    }

    @Test
    public void aPhotoPostToABoardWhoseUploadFailedIsRetriedFromTheFeed() throws Exception {
        // A board owned by the registered user, so it is offered in the chooser.
        server.backend.feed.addBoard(asha.get("id").getAsInt(), "Physics 101", false);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lab.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 JPEG at quality 90, so the camera result points at a real, decodable file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeScreenActivity home = Feed.logIn("asha");
        WritePostActivity write = newPost(home, "Lab results");

        // the camera hands back the photo, the image editor hands it on unchanged
        write.findViewById(R.id.imageViewImage).performClick();
        // The image button starts the camera screen; its intent is needed to answer it.
        Intent camera = shadowOf(write).getNextStartedActivity();
        assertEquals(CameraFragmentMainActivity.class.getName(), camera.getComponent().getClassName());
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
        // The camera returns its selection as a list of MediaItems under this extra.
        shadowOf(write).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_media_selected", picked));
        // The camera result leads straight to the photo editor.
        Intent editor = shadowOf(write).getNextStartedActivity();
        assertEquals(PhotoEditGalleryActivity.class.getName(), editor.getComponent().getClassName());
        // Returning the editor's own extras hands back the same photo unedited.
        shadowOf(write).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtras(editor.getExtras()));

        postToBoard(write, "Physics 101");

        // the connection drops once the post is created: its photo does not get through
        ServiceController<NewPostingService> service = Feed.startedService(NewPostingService.class);
        // Polls every 10 ms for up to 10 000 ms until the post exists on the backend. The URL swap
        // then lands after creation but before the photo upload.
        long end = System.currentTimeMillis() + 10_000;
        while (server.backend.feed.posts.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        String url = System.getProperty(RestServiceFactory.BASE_URL_PROPERTY);
        // Port 0 lets the OS pick a free port; closing the socket at the end of the try leaves
        // nothing listening there, so requests are refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed + "/");
        // The retry row sits in the feed fragment currently shown by home's view pager.
        View retry = home.getFragmentFromViewpager().getView().findViewById(R.id.layoutRetryOptions);
        Screens.await("the retry row", () -> retry.getVisibility() == View.VISIBLE);

        // The working URL is restored before Retry, or the retry would fail as well.
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, url);
        home.findViewById(R.id.textViewRetryOptionsRetry).performClick();
        // Hands the retry to the posting service started earlier, which runs the upload again.
        Feed.deliver(service);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "Lab results") != null);
        // The only post on the backend: it ends published with an Image media entry, and the retry
        // row is hidden.
        FeedApi.Post post = server.backend.feed.posts.values().iterator().next();
        assertTrue(post.published);
        assertEquals("Image", post.media.get(0).get("mediaType").getAsString());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aDocumentPickedFromTheDevicesFilesIsPostedUnderItsEditedName() throws Exception {
        HomeScreenActivity home = Feed.logIn("asha");
        WritePostActivity write = newPost(home, "Reading list");
        // Named "Syllabus", while the picked file was books.pdf.
        attachDocument(write, "Syllabus");

        postToTheWall(write);
        // The feed shows "Syllabus.pdf": the edited name keeps the picked file's extension.
        Screens.await("the post in the feed", () -> Feed.shows(Feed.row(Feed.feed(home), "Reading list"), "Syllabus.pdf"));
        // The backend stores the attachment with media type PDF.
        assertEquals("PDF", server.backend.feed.posts.values().iterator().next().media.get(0).get("mediaType").getAsString());
    }

    @Test
    public void aRecordingIsPostedAsAudio() throws Exception {
        HomeScreenActivity home = Feed.logIn("asha");
        WritePostActivity write = newPost(home, "Our class song");
        // the recording panel takes the keyboard's place (this host has no keyboard to measure): its record button is tapped as shown
        write.circleProgressView.performClick();
        Screens.idleFor(3000);
        // what the microphone recorded (Robolectric's MediaRecorder writes no file)
        try (FileOutputStream out = new FileOutputStream(new File(AppConstants.APP_FOLDER_AUDIO, "temp_audio.aac"))) {
            // 4096 zero bytes, so the upload has a non-empty file to send.
            out.write(new byte[4096]);
        }
        write.circleProgressView.performClick();

        postToTheWall(write);
        Screens.await("the post in the feed", () -> Feed.row(Feed.feed(home), "Our class song") != null);
        // The recording reaches the backend as an Audio media entry.
        assertEquals("Audio", server.backend.feed.posts.values().iterator().next().media.get(0).get("mediaType").getAsString());
    }

    @Test
    public void thePostingRowShowsWhileAPostIsSentAndTheRetryRowsCancelDropsIt() throws Exception {
        HomeScreenActivity home = Feed.logIn("asha");
        WritePostActivity write = newPost(home, "Exam tips");
        // The chooser steps of postToTheWall are done by hand so that the final Post tap can
        // happen inside the lock below.
        write.findViewById(R.id.textViewPost).performClick();
        WritePostBoardSelectionActivity to = Screens.next(write, WritePostBoardSelectionActivity.class);
        to.findViewById(R.id.layoutPublic).performClick();
        View feed = home.getFragmentFromViewpager().getView();
        String url = System.getProperty(RestServiceFactory.BASE_URL_PROPERTY);
        ServiceController<NewPostingService> service;
        // Holding the backend feed's monitor makes the server's createPost wait, so the post stays
        // in flight while the test checks the posting row and swaps the URL.
        synchronized (server.backend.feed) {
            // the stand-in is busy: the post's creation waits, then the connection drops before it is published
            to.findViewById(R.id.textViewPost).performClick();
            // The posting service starts even though the server is still holding the request.
            service = Feed.startedService(NewPostingService.class);
            Screens.await("the posting row", () -> feed.findViewById(R.id.progressBarPosting).isShown());
            // Scans every thread's stack for a BLOCKED thread with a createPost frame, proving the
            // request reached the server and waits on this lock.
            Screens.await("the post's creation waiting at the stand-in", () -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t ->
                    t.getKey().getState() == Thread.State.BLOCKED && Arrays.stream(t.getValue()).anyMatch(f -> f.getMethodName().equals("createPost"))));
            // Done while still holding the lock: once creation completes, the app's next request
            // goes to a port that refuses it.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        // Leaving the block lets creation finish; the following request fails and the retry row
        // appears.
        Screens.await("the retry row", () -> feed.findViewById(R.id.layoutRetryOptions).isShown());
        // Restored so that nothing after the cancel is sent to the closed port.
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, url);

        // Cancel on the retry row drops the pending post.
        feed.findViewById(R.id.textViewRetryOptionsCancel).performClick();
        // Lets the posting service handle the cancel.
        Feed.deliver(service);
        // Neither the retry row nor the posting progress row stays shown after the cancel.
        assertFalse(feed.findViewById(R.id.layoutRetryOptions).isShown() || feed.findViewById(R.id.layoutPostingProgress).isShown());
        // Waits a second so a late publish would have had time to arrive; the post that was
        // created stays unpublished.
        Screens.idleFor(1000);
        assertFalse(server.backend.feed.posts.values().iterator().next().published);
    }

    @Test
    public void aResponseToAnAssignmentIsSubmittedFromItsRowThroughThePostingService() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        // A second user owns the board, and the registered user joins it, so the assignment
        // reaches that user's feed.
        JsonObject board = server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        server.backend.feed.join(board, asha.get("id").getAsInt());
        // An assignment titled Essay on that board, authored by the board's owner.
        Feed.assignment("bob", "Essay", 0, board.get("id").getAsInt());

        HomeScreenActivity home = Feed.logIn("asha");
        // The assignment row carries a "Submit responses" label; its responses button opens the
        // composer for a reply.
        Screens.await("the assignment", () -> Feed.row(Feed.feed(home), "Submit responses") != null);
        Feed.row(Feed.feed(home), "Submit responses").findViewById(R.id.textViewViewResponses).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        Screens.type(write, R.id.editPostDescription, "My essay");
        // A response is sent from the composer's Post directly, without the destination chooser.
        write.findViewById(R.id.textViewPost).performClick();

        Feed.startedService(NewPostingService.class);
        // Matched by type, published flag and text, since the backend also holds the assignment's
        // own post.
        Screens.await("the published response", () -> server.backend.feed.posts.values().stream().anyMatch(p -> p.type == 10 && p.published && p.text.equals("My essay")));
    }

    @Test
    public void anAssignmentWrittenWithItsDueDateIsSetOnABoardThroughThePostingService() throws Exception {
        JsonObject bob = Feed.register(server.backend, "bob", 1);
        server.backend.feed.addBoard(bob.get("id").getAsInt(), "Physics 101", false);
        HomeScreenActivity home = Feed.logIn("bob");
        home.findViewById(R.id.rightPost).performClick();
        WritePostActivity write = Screens.next(home, WritePostActivity.class);
        // Switches the composer to its assignment form with title, instructions, date and time
        // fields.
        write.findViewById(R.id.imageViewAssigment).performClick();
        Screens.type(write, R.id.edittextTitle, "Essay");
        Screens.type(write, R.id.edittextAssigmentInstrucation, "Write 300 words");
        // Tomorrow at the current time of day; only its date is picked in the dialog.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        write.findViewById(R.id.edittextDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date dialog's callback fills the field before the time field
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();
        write.findViewById(R.id.edittextTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the time dialog's callback fills the field before posting.
        shadowOf(Looper.getMainLooper()).idle();

        postToBoard(write, "Physics 101");
        Feed.startedService(NewPostingService.class);
        Screens.await("the assignment in the feed", () -> Feed.row(Feed.feed(home), "Essay") != null);
        FeedApi.Post essay = server.backend.feed.posts.values().iterator().next();
        // Builds the expected due time: tomorrow at 09:30.
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 30);
        // Compared in whole minutes because tomorrow keeps the current seconds: 09:30:42.123 and
        // 09:30:00.000 both divide by 60 000 to the same minute.
        assertEquals(tomorrow.getTimeInMillis() / 60_000, essay.dueDate / 60_000);
        // The assignment's instructions become the post's text.
        assertEquals("Write 300 words", essay.text);
    }

    @Test
    public void aDocumentPostedToABoardJoinsItsFilesAndIsAttachedFromThereToTheNextPost() throws Exception {
        // The board's id, used to find the document among the backend's board files.
        int physics = server.backend.feed.addBoard(asha.get("id").getAsInt(), "Physics 101", false).get("id").getAsInt();
        HomeScreenActivity home = Feed.logIn("asha");
        WritePostActivity write = newPost(home, "Reading list");
        attachDocument(write, "Syllabus");
        postToBoard(write, "Physics 101");
        Feed.startedService(NewPostingService.class);
        // Posting a document to a board also records it in that board's files under its edited
        // name.
        Screens.await("the document in the board's files", () -> server.backend.boards.files.stream()
                .anyMatch(f -> f.get("boardId").getAsInt() == physics && f.get("mediaName").getAsString().equals("Syllabus.pdf")));

        WritePostActivity next = newPost(home, "Read it by Monday");
        // This time the document dialog's existing-file row is chosen, which opens
        // BoardDocumentSelection.
        next.findViewById(R.id.imageViewDoc).performClick();
        Feed.row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), next.getString(R.string.existing_file_myu)).performClick();
        // Runs the selection screen and delivers its result back to the composer.
        Steps.forResult(next, BoardDocumentSelection.class, pick -> {
            // Searching "syll" narrows the board's files to the syllabus before its row is tapped
            // and the tick confirms.
            Screens.type(pick, R.id.editTextSearch, "syll");
            Steps.tap(pick.findViewById(R.id.recyclerViewFiles), "Syllabus.pdf");
            pick.findViewById(R.id.imageViewTick).performClick();
        });
        postToBoard(next, "Physics 101");
        Feed.startedService(NewPostingService.class);
        // The second post must be published with exactly one media entry. Its name is only checked
        // by prefix, since the backend may rename the copy.
        Screens.await("the second post published with the file", () -> server.backend.feed.posts.values().stream()
                .anyMatch(p -> p.published && p.text.equals("Read it by Monday") && p.media.size() == 1
                        && p.media.get(0).get("mediaName").getAsString().startsWith("Syllabus")));
        // the app has the publish reply too (the post shows in the feed): no reply of this test is left for the next one
        Screens.await("the second post in the feed", () -> Feed.row(Feed.feed(home), "Read it by Monday") != null);
    }
}
