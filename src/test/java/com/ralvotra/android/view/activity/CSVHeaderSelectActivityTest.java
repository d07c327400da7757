/*
 * Tests importing students from a CSV file into a class's name list. importing writes the CSV to a
 * temporary file and starts CSVHeaderSelectActivity with the board id. It checks that the screen
 * asked for a document with ACTION_GET_CONTENT, then returns the file's URI as the picker's
 * result. Columns are then chosen by their position in the header list, and
 * PreviewSelectionActivity confirms the import. listed() reads the result back from the backend.
 * An empty file is refused, and a third test adds a student from the prime school directory.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.AddStudentRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSVHeaderSelectActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by setUpClass, which must run before listed() or importing read the board id.
     */
    private BoardModel algebra;

    private List<String> listed() {
        List<String> list = new ArrayList<>();
        // Each entry becomes "fullname/studentId", so a student with no id shows as the name
        // followed by a bare slash.
        for (JsonObject n : server.backend.boards.nameList(algebra.getId())) list.add(n.get("fullname").getAsString() + "/" + n.get("studentId").getAsString());
        return list;
    }

    /** The import screen as the name list starts it, given the file that the user picks in the document picker. */
    private CSVHeaderSelectActivity importing(String csv) throws Exception {
        // TemporaryFolder.newFile fails when the file already exists, so importing can run only
        // once per test.
        File file = folder.newFile("class.csv");
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        CSVHeaderSelectActivity activity = Robolectric.buildActivity(CSVHeaderSelectActivity.class,
                new Intent().putExtra("boardID", algebra.getId())).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's own intent is passed back as the request, together with RESULT_OK and the
        // file URI, as if the user had picked the file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return activity;
    }

    private void setUpClass() throws Exception {
        Steps.register(server, "ravi", 1);
        Steps.logIn("ravi");
        algebra = Boards.create(server, "Algebra I", false);
    }

    @Test
    public void studentsAreImportedFromTheChosenColumnsAndAKnownIdTakesTheNewName() throws Exception {
        setUpClass();
        // S1 is already on the list as "Meera Nair", so importing the same id renames her instead
        // of adding a second entry. The list ends up with two entries, not three.
        RestServiceFactory.createService().addStudentNameList(new AddStudentRequest(algebra.getId(), "Meera Nair", "S1")).execute();
        CSVHeaderSelectActivity columns = importing("Roll,Name,Phone\nS1,Meera N. Nair,555\nS2,Arjun Das,556\n");

        RecyclerView list = columns.findViewById(R.id.recyclerViewUsers);
        Steps.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // names: "Name"
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // student IDs: "Roll"
        Screens.await("the choice", () -> true);
        columns.findViewById(R.id.tv_selecteduser).performClick();
        // forResult runs the preview screen as the import screen's child and hands its result back
        // to the import screen.
        Steps.forResult(columns, PreviewSelectionActivity.class, preview -> {
            Steps.seen(preview.findViewById(R.id.recyclerViewUsers), "Arjun Das");
            preview.findViewById(R.id.tv_selecteduser).performClick();
            Steps.confirm();
        });
        assertEquals(List.of("Meera N. Nair/S1", "Arjun Das/S2"), listed());
        Screens.await("the import screen to close", columns::isFinishing);
    }

    @Test
    public void aFileWithoutColumnsIsRefused() throws Exception {
        setUpClass();
        CSVHeaderSelectActivity columns = importing("");
        // An empty file has no header row, so the screen shows the invalid-file toast and
        // finishes.
        assertEquals(columns.getString(R.string.invalid_file_name), ShadowToast.getTextOfLatestToast());
        assertEquals(true, columns.isFinishing());
    }

    @Test
    public void theOwnerAddsStudentsFromThePrimeSchoolDirectory() throws Exception {
        Steps.register(server, "asha", 2);
        Steps.register(server, "kiran", 2);
        setUpClass();
        // The first stored university is marked prime before the directory screen is opened.
        server.backend.store.universities.get(0).addProperty("isPrime", true);
        PreviewSelectionActivity directory = Robolectric.buildActivity(PreviewSelectionActivity.class,
                new Intent().putExtra("boardID", algebra.getId())).setup().get();
        Steps.tap(directory.findViewById(R.id.recyclerViewUsers), "Kiran Rao");
        directory.findViewById(R.id.tv_selecteduser).performClick();
        Screens.await("the added student", directory::isFinishing);
        // A student added from the directory has no student id, so the entry ends in a bare slash.
        assertEquals(List.of("Kiran Rao/"), listed());
    }
}
