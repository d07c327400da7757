/*
 * Drives the board screen's files tab from a signed-in owner through opening, filtering, sharing
 * and deleting posted files, checking results on the fake backend and on disk. Files go straight
 * into the backend, and the screen and tab are reached through helpers of
 * BoardFollowersFragmentTest. The checks run in one order: the Word file is downloaded and opened,
 * the list is narrowed to PDFs, the PDF is shared, then deleted. Storage and permissions are set
 * before the first tap, because every later step downloads into AppConstants.APP_FOLDER_DOWNLOAD.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardFilesFragmentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theFilesShowByTypeAndTheOwnerDeletesOne() throws Exception {
        // Steps.register returns the new user's id, which is the uploader passed to addFile below.
        int ravi = Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel algebra = Boards.create(server, "Algebra I", false);
        // documents posted to the class (the posting area adds them so)
        server.backend.boards.addFile(algebra.getId(), ravi, "Syllabus.pdf", new byte[2048]);
        // The text body lets the downloaded copy be compared by content, while the PDF's 2048 zero
        // bytes are checked only by size.
        server.backend.boards.addFile(algebra.getId(), ravi, "Notes.docx", "Chapter 1 notes".getBytes());

        BoardsDetailsActivity board = BoardFollowersFragmentTest.open(home, algebra);
        // Position 6 is the files tab of the seven-tab pager.
        View files = BoardFollowersFragmentTest.tab(board, 6, BoardFilesFragment.class);
        Steps.seen(files, "Syllabus.pdf");
        // AppConstants fixed its download folder from the external storage of the first test in this
        // JVM; the storage is that folder's again, as on a phone, where it does not change
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.APP_FOLDER_DOWNLOAD).getParentFile().getParentFile().toPath());
        // Both media read permissions are granted before the first tap, so the downloads run with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Steps.tap(files.findViewById(R.id.recyclerViewFiles), "Notes.docx");
        // The download finishes later, so this polls for a queued activity start; peek leaves it
        // queued for the get on the next line.
        Screens.await("the downloaded file to open", () -> shadowOf(board).peekNextStartedActivity() != null);
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        // The downloaded file's name is the last path segment of the view intent's URI, looked up
        // in the download folder.
        File downloaded = new File(AppConstants.APP_FOLDER_DOWNLOAD, open.getData().getLastPathSegment());
        assertEquals("Chapter 1 notes", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // The "PDF" entry of the type tabs limits the list to that type.
        Steps.tap(files.findViewById(R.id.recyclerViewTabs), "PDF");
        // Both sides are awaited together because the filter takes effect after a redraw, not at
        // the tap.
        Screens.await("only the PDF files", () -> !Steps.shows(files, "Notes.docx") && Steps.shows(files, "Syllabus.pdf"));

        // sharing downloads the file first, then offers it to other apps
        Steps.row(files.findViewById(R.id.recyclerViewFiles), "Syllabus.pdf").findViewById(R.id.imageShare).performClick();
        Screens.await("the share", () -> shadowOf(board).peekNextStartedActivity() != null);
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(board).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // 2048 is the length of the byte array uploaded as Syllabus.pdf, so the share sent a
        // complete download.
        assertEquals(2048, new File(AppConstants.APP_FOLDER_DOWNLOAD, ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment()).length());

        // A long click opens the delete confirmation, which Steps.confirm accepts.
        Steps.row(files.findViewById(R.id.recyclerViewFiles), "Syllabus.pdf").performLongClick();
        Steps.confirm();
        // Once the PDF is gone, the user's consumedSpace must equal the 15 bytes of "Chapter 1
        // notes", so the 2048 bytes of the PDF no longer count.
        Screens.await("the deleted file", () -> server.backend.boards.files.size() == 1
                && TempStorage.getUserDetailModel().consumedSpace == "Chapter 1 notes".length());
    }
}
